/*
 * Serializable club detail built from three lists: club records, owner profiles and member
 * entries, each of a nested static type and exposed through getter and setter pairs. The outer
 * class and all three nested types extend SerializableBase, so the whole object graph can go
 * through Java serialization. MemberDataBean also implements Android Parcelable, which lets single
 * members travel inside a Parcel. For that to work, writeToParcel and the Parcel constructor must
 * keep exactly the same field order. Each list getter returns null until its setter runs or
 * deserialization sets the field.
 */
package com.renbetor.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class ClubInfoBean extends SerializableBase {

    /**
     * Every getter returns the stored list reference and not a copy, so a caller that changes the
     * returned list changes this object too.
     */
    private List<ClubDataBean> clubData;
    private List<OwnerDataBean> ownerData;
    private List<MemberDataBean> memberData;

    public List<ClubDataBean> getClubData() {
        return clubData;
    }

    public void setClubData(List<ClubDataBean> clubData) {
        this.clubData = clubData;
    }

    public List<OwnerDataBean> getOwnerData() {
        return ownerData;
    }

    public void setOwnerData(List<OwnerDataBean> ownerData) {
        this.ownerData = ownerData;
    }

    public List<MemberDataBean> getMemberData() {
        return memberData;
    }

    public void setMemberData(List<MemberDataBean> memberData) {
        this.memberData = memberData;
    }

    /**
     * One club record. Its two ids differ in type: t_club_id is a String while t_clubowner_id is
     * an int, and the creation time is held as a long.
     */
    public static class ClubDataBean extends SerializableBase {

        private int t_amount;
        private String t_club_id;
        private String t_club_name;
        private String t_club_desc;
        private int t_clubowner_id;
        private long t_create_time;
        private int status;
        /**
         * t_is_private and t_is_disturb are plain ints, not booleans, so callers compare them
         * against numeric codes such as the 0 and 1 that the block comment gives for privacy.
         */
        private int t_is_private;
        private int t_is_disturb;
        /*
        *    *   t_club_desc	群描述
            *   t_club_id	群ID
            *  t_club_name	群名称
            *  t_amount	群人数
            * t_create_time	创建时间
            * t_clubowner_id
            * app端： 0 自建， 9 平台创建
        	 *
        	 * t_is_private 0 公共 1 私有 	 */

        public int getT_is_disturb() {
            return t_is_disturb;
        }

        public void setT_is_disturb(int t_is_disturb) {
            this.t_is_disturb = t_is_disturb;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getT_club_name() {
            return t_club_name;
        }

        public void setT_club_name(String t_club_name) {
            this.t_club_name = t_club_name;
        }

        public String getT_club_desc() {
            return t_club_desc;
        }

        public void setT_club_desc(String t_club_desc) {
            this.t_club_desc = t_club_desc;
        }

        public int getT_clubowner_id() {
            return t_clubowner_id;
        }

        public void setT_clubowner_id(int t_clubowner_id) {
            this.t_clubowner_id = t_clubowner_id;
        }

        public long getT_create_time() {
            return t_create_time;
        }

        public void setT_create_time(long t_create_time) {
            this.t_create_time = t_create_time;
        }

        public String getT_club_id() {
            return t_club_id;
        }

        public void setT_club_id(String t_club_id) {
            this.t_club_id = t_club_id;
        }

        public int getT_is_private() {
            return t_is_private;
        }

        public void setT_is_private(int t_is_private) {
            this.t_is_private = t_is_private;
        }

        public int getT_amount() {
            return t_amount;
        }

        public void setT_amount(int t_amount) {
            this.t_amount = t_amount;
        }

    }

    /**
     * Owner profile with only getters and setters. t_type and t_certification_type are Strings
     * while t_role, t_is_vip, t_sex and t_age are ints, so comparisons must match each field's
     * type.
     */
    public static class OwnerDataBean extends SerializableBase {

        private int t_is_vip;
        private String t_city;
        private String t_constellation;
        private String t_phone;
        private String t_certification_type;
        private String t_type;
        private int t_id;
        private int t_role;
        private String t_handImg;
        private int t_sex;
        private String t_nickName;
        private int t_age;
        private String t_vocation;
        private String t_autograph;

        public int getT_id() {
            return t_id;
        }

        public void setT_id(int t_id) {
            this.t_id = t_id;
        }

        public String getT_handImg() {
            return t_handImg;
        }

        public void setT_handImg(String t_handImg) {
            this.t_handImg = t_handImg;
        }

        public int getT_sex() {
            return t_sex;
        }

        public void setT_sex(int t_sex) {
            this.t_sex = t_sex;
        }

        public String getT_nickName() {
            return t_nickName;
        }

        public void setT_nickName(String t_nickName) {
            this.t_nickName = t_nickName;
        }

        public int getT_is_vip() {
            return t_is_vip;
        }

        public void setT_is_vip(int t_is_vip) {
            this.t_is_vip = t_is_vip;
        }

        public String getT_city() {
            return t_city;
        }

        public void setT_city(String t_city) {
            this.t_city = t_city;
        }

        public String getT_constellation() {
            return t_constellation;
        }

        public void setT_constellation(String t_constellation) {
            this.t_constellation = t_constellation;
        }

        public String getT_phone() {
            return t_phone;
        }

        public void setT_phone(String t_phone) {
            this.t_phone = t_phone;
        }

        public String getT_certification_type() {
            return t_certification_type;
        }

        public void setT_certification_type(String t_certification_type) {
            this.t_certification_type = t_certification_type;
        }

        public String getT_type() {
            return t_type;
        }

        public void setT_type(String t_type) {
            this.t_type = t_type;
        }

        public int getT_role() {
            return t_role;
        }

        public void setT_role(int t_role) {
            this.t_role = t_role;
        }

        public int getT_age() {
            return t_age;
        }

        public void setT_age(int t_age) {
            this.t_age = t_age;
        }

        public String getT_vocation() {
            return t_vocation;
        }

        public void setT_vocation(String t_vocation) {
            this.t_vocation = t_vocation;
        }

        public String getT_autograph() {
            return t_autograph;
        }

        public void setT_autograph(String t_autograph) {
            this.t_autograph = t_autograph;
        }
    }

    /**
     * Member entry that is both Serializable and Parcelable. Of its fields, all six travel through
     * a Parcel, including the checked and isSecretary int flags.
     */
    public static class MemberDataBean extends SerializableBase implements Parcelable {
        /*
                t_id ;
                t_nickName;
                t_handImg;
               t_sex ;
        */
        private int t_id;
        private String t_nickName;
        private String t_handImg;
        private int t_sex;
        private int isSecretary;//0 1
        /**
         * checked is an int, not a boolean, and it takes the third slot in the parcel order.
         */
        private int checked;


        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public int getIsSecretary() {
            return isSecretary;
        }

        public void setIsSecretary(int isSecretary) {
            this.isSecretary = isSecretary;
        }

        public int getT_id() {
            return t_id;
        }

        public void setT_id(int t_id) {
            this.t_id = t_id;
        }

        public String getT_nickName() {
            return t_nickName;
        }

        public void setT_nickName(String t_nickName) {
            this.t_nickName = t_nickName;
        }

        public String getT_handImg() {
            return t_handImg;
        }

        public void setT_handImg(String t_handImg) {
            this.t_handImg = t_handImg;
        }

        public int getT_sex() {
            return t_sex;
        }

        public void setT_sex(int t_sex) {
            this.t_sex = t_sex;
        }

        /**
         * This public no-arg constructor leaves ints at 0 and strings null. It has to be declared
         * because declaring the Parcel constructor removes Java's implicit default constructor.
         */
        public MemberDataBean() {

        }

        /**
         * Returns 0 because only ints and strings are written, so the parcel holds no file
         * descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four ints first and then the two strings, in this order: t_id, isSecretary,
         * checked, t_sex, t_nickName, t_handImg. The flags argument is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.t_id);
            dest.writeInt(this.isSecretary);
            dest.writeInt(this.checked);
            dest.writeInt(this.t_sex);
            dest.writeString(this.t_nickName);
            dest.writeString(this.t_handImg);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field
         * names, so reordering one side without the other shifts every value; for example, t_id
         * would receive the isSecretary value.
         */
        protected MemberDataBean(Parcel in) {
            this.t_id = in.readInt();
            this.isSecretary = in.readInt();
            this.checked = in.readInt();
            this.t_sex = in.readInt();
            this.t_nickName = in.readString();
            this.t_handImg = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds members from
         * a Parcel. createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Creator<MemberDataBean> CREATOR = new Creator<MemberDataBean>() {
            @Override
            public MemberDataBean createFromParcel(Parcel source) {
                return new MemberDataBean(source);
            }

            // Returns an array of the requested size whose elements are all null; Android fills
            // them afterwards.
            @Override
            public MemberDataBean[] newArray(int size) {
                return new MemberDataBean[size];
            }
        };
    }
}
