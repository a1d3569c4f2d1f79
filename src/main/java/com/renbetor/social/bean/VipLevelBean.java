/*
 * Holds a level's name and description as two public Strings.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class VipLevelBean extends SerializableBase {
    public String t_viplevel_desc;//等级描述
    public String t_viplevel_name;// 等级名称

}
