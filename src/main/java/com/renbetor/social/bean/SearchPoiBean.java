/*
 * Holds a search text together with a place's name, address and city, all as public Strings.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 搜索位置bean
 */
public class SearchPoiBean extends SerializableBase {

    public String searchText;
    public String name;// 名称
    public String address;// 地址
    public String addCity;// 城市

}
