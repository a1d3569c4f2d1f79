/*
 * Defines a custom IM message type tagged "myPunish", counted as unread and stored locally. It
 * carries a single JSON string as its whole payload. encode wraps that string under the key
 * "MyPunishMessageJson" as UTF-8 JSON bytes, and the byte[] constructor reads it back from the
 * same key. A Parcel round trip goes through ParcelUtils via writeToParcel, CREATOR and the Parcel
 * constructor.
 */
package com.renbetor.social.rongIm;

import android.os.Parcel;

import com.renbetor.social.util.Logger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "myPunish", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MyPunishmentMessage extends MessageContent {
    private String MyPunishMessageJson;

    /**
     * Factory used when sending; the string is stored as-is, unparsed.
     */
    public static MyPunishmentMessage obtain(String jsonContext) {
        return new MyPunishmentMessage(jsonContext);
    }

    private MyPunishmentMessage(String jsonContext) {
        MyPunishMessageJson = jsonContext;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, MyPunishMessageJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyPunishmentMessage> CREATOR = new Creator<MyPunishmentMessage>() {

        @Override
        public MyPunishmentMessage createFromParcel(Parcel source) {
            return new MyPunishmentMessage(source);
        }

        @Override
        public MyPunishmentMessage[] newArray(int size) {
            return new MyPunishmentMessage[size];
        }
    };

    /**
     * Must read exactly what writeToParcel wrote, a single string in the same order.
     */
    public MyPunishmentMessage(Parcel in) {
        MyPunishMessageJson = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decoding counterpart of encode. If the bytes are not valid JSON, or the key is absent, the
     * error is logged and the field stays null.
     */
    public MyPunishmentMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("MyPunishMessageJson")) {
                MyPunishMessageJson = jsonObj.optString("MyPunishMessageJson");
            }

        } catch (JSONException e) {
            Logger.logError("TAG", "JSONException" + e.getMessage());
        }
    }

    /**
     * Produces {"MyPunishMessageJson": value}. With org.json, putting a null value drops the key,
     * which the byte[] constructor reads back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("MyPunishMessageJson", MyPunishMessageJson);
        } catch (JSONException e) {
            Logger.logError("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public String getMyPunishMessageJson() {
        return MyPunishMessageJson;
    }

    public void setMyPunishMessageJson(String myPunishMessageJson) {
        MyPunishMessageJson = myPunishMessageJson;
    }
}
