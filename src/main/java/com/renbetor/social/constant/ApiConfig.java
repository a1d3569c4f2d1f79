package com.renbetor.social.constant;

/**
 * URLs that are not written at the call sites. shareUrl comes from the server
 * (getServiceQQ.html share_url); init() derives shareBaseUrl from it.
 */
public class ApiConfig {

    public static String downloadUrl = "https://app.social.example/chat/app/getDownloadUrl.html";

    // Video calls: placing, answering, ending a call; the other party; the server connection's events; gifts (also from a profile); rating.
    public static String launchVideoChat = "https://app.social.example/chat/app/launchVideoChat.html";
    public static String answerVideoChat = "https://app.social.example/chat/app/answerVideoChat.html";
    public static String breakVideoChat = "https://app.social.example/chat/app/breakVideoChat.html";
    public static String getRoomUser = "https://app.social.example/chat/app/getRoomUser.html";
    public static String getUserCharge = "https://app.social.example/chat/app/getUserCharge.html";
    public static String getCallEvents = "https://app.social.example/chat/app/getCallEvents.html";
    public static String sendCallMessage = "https://app.social.example/chat/app/sendCallMessage.html";
    public static String getGiftList = "https://app.social.example/chat/app/getGiftList.html";
    public static String sendGift = "https://app.social.example/chat/app/sendGift.html";
    public static String saveComment = "https://app.social.example/chat/app/saveComment.html";

    public static String shareUrl = "https://app.social.example/chat/share.html";

    /**
     * The sharer's user id is appended to it.
     */
    public static String shareBaseUrl = shareUrl + "?userId=";

    public static void init() {
        shareBaseUrl = shareUrl + (shareUrl.contains("?") ? "&userId=" : "?userId=");
    }
}
