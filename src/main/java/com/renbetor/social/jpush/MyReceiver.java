/*
 * Receives JPush broadcasts, logs their extras, and turns two kinds of them into app actions. A
 * custom message has its JSON extras read by handleMessage, which posts an EventBusJpush event for
 * a pushType and, when noticeType is 1, runs forceLogout. forceLogout clears the saved user, stops
 * background work and the chat and push clients, and opens the login screen. A tapped notification
 * opens one of two message screens, chosen by its pushType. Registration, plain notification
 * arrival, rich-push and connection-change broadcasts are only logged or ignored, and exceptions
 * thrown while handling are caught and printed instead of leaving onReceive.
 */
package com.renbetor.social.jpush;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.renbetor.social.activity.JoinClubNoticeActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SystemMessageActivity;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.bean.EventBusJpush;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.socket.ConnectService;
import com.renbetor.social.socket.WakeupService;
import com.renbetor.social.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Starts at -1 and is overwritten by the notification-opened branch and by handleMessage, each
     * of which acts on the value it has just written.
     */
    private int pushType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Broadcasts without extras are skipped entirely, including the logging.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // describeExtras runs before the action is dispatched, so each broadcast with
                // extras is logged key by key whatever its action.
                Logger.logMessage("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                    handleMessage(bundle, context);
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                    Logger.logMessage("用户点击打开了通知");
                    // pushType comes with the tapped notification's extras; -1 if it has none.
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    // Malformed extra JSON throws JSONException here, and the outer catch swallows
                    // it, so that tap opens no activity.
                    pushType = TextUtils.isEmpty(extra) ? -1 : new JSONObject(extra).optInt("pushType", -1);
                    // Only pushType 7 goes to JoinClubNoticeActivity; every other value, including
                    // -1, goes to SystemMessageActivity. Both intents need FLAG_ACTIVITY_NEW_TASK
                    // because a receiver's context is not an Activity.
                    if(pushType == 7) {
                        Intent intent0 = new Intent(context, JoinClubNoticeActivity.class);
                        intent0.putExtra("pushType", pushType);
                        intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent0);
                    } else {
                        Intent intent0 = new Intent(context, SystemMessageActivity.class);
                        intent0.putExtra("pushType", pushType);
                        // CLEAR_TOP finishes the activities above an existing
                        // SystemMessageActivity in the task instead of stacking them under a new
                        // copy.
                        intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent0);
                    }
                    //打开自定义的Activity
                } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                    Logger.logMessage("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

                } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                    // The connection state is read from the intent itself, and it is false when
                    // the extra is absent.
                    boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                    Logger.logMessage("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                } else {
                    Logger.logMessage("[MyReceiver] Unhandled intent - " + intent.getAction());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    // 处理自定义消息：分发 pushType，noticeType 为 1 时强制下线
    private void handleMessage(Bundle bundle, Context context) {
        // msg, the custom message body, is passed to forceLogout and becomes the login screen's
        // been_close_des extra.
        String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Logger.logMessage("接收到推送下来的自定义消息: " + msg);
        // Only the EXTRA_EXTRA key is acted on, so the JSON is parsed at most once per message,
        // and not at all when it is empty.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                String myKey = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(myKey)) {
                    try {
                        JSONObject jsonObject = new JSONObject(myKey);
                        Logger.logMessage("接收到推送下来的自定义消息: " + jsonObject.toString());
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            // pushType and noticeType are checked in the same pass over the keys,
                            // so one message can post an event and also force a logout.
                            String s = it.next();
                            if (s.equals("pushType")) {
                                // getInt throws JSONException for a non-numeric value, and the
                                // catch below then drops the keys not yet visited. The event
                                // carries the pushType value, e.g. {"pushType":5} posts
                                // EventBusJpush.getInstance(5).
                                pushType = jsonObject.getInt("pushType");
                                if(pushType == 8){
                                    EventBus.getDefault().post(EventBusJpush.getInstance(8));
                                }else{
                                    EventBus.getDefault().post(EventBusJpush.getInstance(pushType));
                                }
                            }
                            if (s.equals("noticeType")) {
                                int noticeType = jsonObject.getInt("noticeType");
                                // Any noticeType other than 1 is ignored.
                                if (noticeType == 1) {
                                    forceLogout(context, msg);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    // 打印所有的 intent extra 数据
    private static String describeExtras(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key. The notification id is read as an
        // int and the connection flag as a boolean, and the EXTRA_EXTRA JSON is flattened to one
        // line per inner key, e.g. {"pushType":7} gives "value: [pushType - 7]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing extra adds no line and is only noted in the log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.logMessage("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON adds nothing for that key; the remaining bundle keys
                    // are still described.
                    Logger.logMessage("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 强制下线 重新登录
     */
    private void forceLogout(Context context, String msg) {
        try {
            // The in-memory user is cleared first, then a placeholder with t_sex -1 and t_id 0 is
            // saved over the stored user, before any service or client is stopped.
            AppManager.getInstance().setChatUserInfo(null);
            ChatUserInfo chatUserInfo = new ChatUserInfo();
            chatUserInfo.t_sex = -1;
            chatUserInfo.t_id = 0;
            UserManager.saveUser(context, chatUserInfo);
            stopBackgroundServices(context);
            JMessageClient.logout();
            JPushInterface.stopPush(context);
            // NEW_TASK with CLEAR_TASK removes the task's existing activities, so the login screen
            // is left alone on it; been_close and been_close_des carry the closed flag and the
            // pushed message.
            Intent intent = new Intent(context, ScrollLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("been_close", true);
            intent.putExtra("been_close_des", msg);
            context.startActivity(intent);
        } catch (Exception e) {
            // If any step above throws, the remaining cleanup is skipped, but the same login
            // intent is still started.
            e.printStackTrace();
            Intent intent2 = new Intent(context, ScrollLoginActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent2.putExtra("been_close", true);
            intent2.putExtra("been_close_des", msg);
            context.startActivity(intent2);
        }
    }

    private void stopBackgroundServices(Context context) {
        // Exceptions are printed and swallowed, so a failure here does not stop forceLogout's
        // later steps.
        try {
            Intent stopIntent = new Intent(context, ConnectService.class);
            context.stopService(stopIntent);

            // JobScheduler exists from API 21, so WakeupService and the job are stopped only on
            // Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent stopIntent2 = new Intent(context, WakeupService.class);
                context.stopService(stopIntent2);

                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
                    // Job id 1 is cancelled whenever any job is pending, whether or not id 1 is
                    // among them.
                    if (jobInfos.size() > 0) {
                        jobScheduler.cancel(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
