/*
 * Custom RongIM message content that carries a single JSON string, registered under the tag
 * "app:redpackge" with the ISCOUNTED flag. encode wraps the string in a JSON object under the key
 * MyRedPacketMessageJson and encodes it as UTF-8 bytes, and the byte-array constructor reverses
 * that. writeToParcel and the Parcel constructor move the same string through ParcelUtils, and
 * CREATOR builds instances from parcels.
 */
package com.renbetor.social.rongIm;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbetor.social.util.Logger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:redpackge", flag = MessageTag.ISCOUNTED)
public class MyRedPackgeMessage extends MessageContent {


    private String MyRedPacketMessageJson;

    /**
     * Factory for outgoing messages; the payload string is stored as given.
     */
    public static MyRedPackgeMessage obtain(String MyRedPacketMessageJson) {
        MyRedPackgeMessage model = new MyRedPackgeMessage(MyRedPacketMessageJson);
        return model;
    }

    private MyRedPackgeMessage(String MyRedPacketMessage) {
        MyRedPacketMessageJson = MyRedPacketMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, MyRedPacketMessageJson);
    }

    /**
     * Reads back the single string that writeToParcel wrote, so both must keep the same field
     * order.
     */
    public MyRedPackgeMessage(Parcel in) {
        MyRedPacketMessageJson = ParcelUtils.readFromParcel(in);
    }

    public MyRedPackgeMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // If the key is missing, or the JSON is malformed (which is only logged), the payload
            // field stays null.
            if (jsonObj.has("MyRedPacketMessageJson"))
                MyRedPacketMessageJson = jsonObj.optString("MyRedPacketMessageJson");
        } catch (JSONException e) {
            Logger.logError("TAG", "JSONException" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a null payload encodes as
            // "{}" and decodes back to null.
            jsonObj.put("MyRedPacketMessageJson", MyRedPacketMessageJson);
        } catch (JSONException e) {
            Logger.logError("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The parcel holds no file descriptors, so it reports 0.
     */
    public int describeContents() {
        return 0;
    }


    public String getMyRedPacketMessageJson() {
        return MyRedPacketMessageJson;
    }

    public void setMyRedPacketMessageJson(String myRedPacketMessageJson) {
        MyRedPacketMessageJson = myRedPacketMessageJson;
    }

    /**
     * Required by Parcelable; delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MyRedPackgeMessage> CREATOR = new Parcelable.Creator<MyRedPackgeMessage>() {

        @Override
        public MyRedPackgeMessage createFromParcel(Parcel source) {
            return new MyRedPackgeMessage(source);
        }

        @Override
        public MyRedPackgeMessage[] newArray(int size) {
            return new MyRedPackgeMessage[size];
        }
    };


}
