/*
 * Holds title, detail and addCity, each set to "" at creation so they stay non-null until
 * assigned, plus an isSelected flag that starts false.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class PoiBean extends SerializableBase {
    public String title = "";
    public String detail = "";
    public boolean isSelected = false;
    public String addCity = "";

}
