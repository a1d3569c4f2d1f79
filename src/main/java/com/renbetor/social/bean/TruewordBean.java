/*
 * Holds one public String, t_trueword_name, read and set directly.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class TruewordBean extends SerializableBase {
    public String t_trueword_name;//个人宣言
}
