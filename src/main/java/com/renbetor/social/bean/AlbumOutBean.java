/*
 * Serializable container with one AlbumTwoBean field for each month, from month_1 to month_12.
 * Because the months are separate named fields and not a list, reading them in order means naming
 * each field.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class AlbumOutBean extends SerializableBase {

    public AlbumTwoBean month_1;
    public AlbumTwoBean month_2;
    public AlbumTwoBean month_3;
    public AlbumTwoBean month_4;
    public AlbumTwoBean month_5;
    public AlbumTwoBean month_6;
    public AlbumTwoBean month_7;
    public AlbumTwoBean month_8;
    public AlbumTwoBean month_9;
    public AlbumTwoBean month_10;
    public AlbumTwoBean month_11;
    public AlbumTwoBean month_12;

}
