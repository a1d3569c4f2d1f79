/*
 * Keeps the logged-in user and device settings in one private SharedPreferences file. The user is
 * stored as a Gson JSON string, and per-conversation values use a key prefix followed by the
 * target id. Every write uses apply(), so it is queued for disk while later reads in the process
 * already see the new value. Each getter supplies a default for a missing key: "" for strings,
 * true for sound and vibrate, and a new ChatUserInfo for the user.
 */
package com.renbetor.social.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renbetor.social.bean.ChatUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the logged-in user and a few per-device values in SharedPreferences. Every value is read
 * under the same key it is saved with.
 */
public class UserManager {

    /**
     * A single file name is used for all keys, so clearing this file resets both the user and the
     * device settings.
     */
    private static final String PREFS_NAME = "user_manager";

    private static final String KEY_USER = "chat_user_info";
    private static final String KEY_JPUSH_ALIAS = "jpush_alias";
    private static final String KEY_QUICK_GUIDE_SHOWN = "quick_guide_shown";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_SOUND_ENABLED = "sound_enabled";
    private static final String KEY_VIBRATE_ENABLED = "vibrate_enabled";
    private static final String KEY_SERVICE_QQ = "service_qq";
    private static final String KEY_PERMISSION_RECORD = "permission_record";
    /**
     * This is a prefix: targetId "1001" gives the key "last_msg_1001". The time prefix below works
     * the same way.
     */
    private static final String KEY_LAST_MESSAGE = "last_msg_";
    private static final String KEY_LAST_MESSAGE_TIME = "last_time_";

    private static SharedPreferences getPrefs(Context context) {
        // Going through the application context means callers from any activity or service reach
        // the same instance.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored user; a new ChatUserInfo (t_id 0, t_sex -1, not VIP) when nobody is stored.
     */
    public static ChatUserInfo getChatUserInfo(Context context) {
        String json = getPrefs(context).getString(KEY_USER, "");
        // Both an absent key and a stored empty string yield a fresh ChatUserInfo, never null.
        if (TextUtils.isEmpty(json)) {
            return new ChatUserInfo();
        }
        return new Gson().fromJson(json, ChatUserInfo.class);
    }

    public static void saveUser(Context context, ChatUserInfo userInfo) {
        // Gson serializes the whole object, so any field added to ChatUserInfo is saved and
        // restored without changes here.
        getPrefs(context).edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    public static String getJPushAlias(Context context) {
        return getPrefs(context).getString(KEY_JPUSH_ALIAS, "");
    }

    public static boolean shouldShowQuickGuide(Context context) {
        // Returns true until saveQuickGuideShown stores true. After that it stays false for as
        // long as the file exists.
        return !getPrefs(context).getBoolean(KEY_QUICK_GUIDE_SHOWN, false);
    }

    public static void saveQuickGuideShown(Context context) {
        getPrefs(context).edit().putBoolean(KEY_QUICK_GUIDE_SHOWN, true).apply();
    }

    public static void saveLocation(Context context, String latitude, String longitude) {
        // Latitude and longitude go into one editor and one apply(), so a reader never sees one
        // updated without the other.
        getPrefs(context).edit().putString(KEY_LATITUDE, latitude).putString(KEY_LONGITUDE, longitude).apply();
    }

    public static String getLatitude(Context context) {
        return getPrefs(context).getString(KEY_LATITUDE, "");
    }

    public static String getLongitude(Context context) {
        return getPrefs(context).getString(KEY_LONGITUDE, "");
    }

    public static boolean isSoundEnabled(Context context) {
        // A missing key means enabled; sound and vibrate are on until a false is stored.
        return getPrefs(context).getBoolean(KEY_SOUND_ENABLED, true);
    }

    public static boolean isVibrateEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_VIBRATE_ENABLED, true);
    }

    public static String getServiceQQ(Context context) {
        return getPrefs(context).getString(KEY_SERVICE_QQ, "");
    }

    public static void saveServiceQQ(Context context, String qq) {
        getPrefs(context).edit().putString(KEY_SERVICE_QQ, qq).apply();
    }

    public static String getPermissionRecord(Context context) {
        return getPrefs(context).getString(KEY_PERMISSION_RECORD, "");
    }

    public static void savePermissionRecord(Context context) {
        // Only the marker "1" is stored, so "" from the getter means the record was never made.
        getPrefs(context).edit().putString(KEY_PERMISSION_RECORD, "1").apply();
    }

    /**
     * Last message summary of a conversation; the key is the RongIM target id (= club id for clubs).
     */
    public static void saveLastContent(Context context, String targetId, String content) {
        getPrefs(context).edit().putString(KEY_LAST_MESSAGE + targetId, content).apply();
    }

    /**
     * Time of the last message as a millisecond string.
     */
    public static void saveLastTime(Context context, String targetId, String millis) {
        getPrefs(context).edit().putString(KEY_LAST_MESSAGE_TIME + targetId, millis).apply();
    }

    public static String getLastMessage(Context context, String targetId) {
        return getPrefs(context).getString(KEY_LAST_MESSAGE + targetId, "");
    }

    /**
     * The saved time formatted as "MM-dd HH:mm"; "" when nothing was saved.
     */
    public static String getLastMessageTime(Context context, String targetId) {
        // Stored as a millisecond string, for example "1700000000000". It is parsed only when
        // formatted.
        String millis = getPrefs(context).getString(KEY_LAST_MESSAGE_TIME + targetId, "");
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        // A stored value that is not a decimal long makes Long.parseLong throw
        // NumberFormatException. The output follows the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
