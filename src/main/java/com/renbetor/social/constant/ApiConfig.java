package com.renbetor.social.constant;

/**
 * URLs that are not written at the call sites. shareUrl comes from the server
 * (getServiceQQ.html share_url); init() derives shareBaseUrl from it.
 */
public class ApiConfig {

    public static String downloadUrl = "https://app.social.example/chat/app/getDownloadUrl.html";

    public static String shareUrl = "https://app.social.example/chat/share.html";

    /**
     * The sharer's user id is appended to it.
     */
    public static String shareBaseUrl = shareUrl + "?userId=";

    public static void init() {
        shareBaseUrl = shareUrl + (shareUrl.contains("?") ? "&userId=" : "?userId=");
    }
}
