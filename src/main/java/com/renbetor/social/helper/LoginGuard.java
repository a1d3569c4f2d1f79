/*
 * Resets the session when the server rejects the login. It clears the in-memory user and stores a
 * placeholder user with t_id 0, which login() and UserManager readers then treat as no user. It
 * stops the background connection, its job, JMessage and JPush, then starts the login screen on a
 * fresh task.
 */
package com.renbetor.social.helper;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.socket.ConnectService;
import com.renbetor.social.socket.WakeupService;

import java.util.List;

/**
 * Forced re-login when the server says the login is no longer valid (m_istatus -1): the same
 * steps as the JPush forced logout, then the login screen on a fresh task.
 */
public class LoginGuard {

    public static void handleLoginInvalid(Activity activity) {
        Context context = activity.getApplicationContext();
        // Cleanup failures are only printed, so the login screen below still opens even if a step
        // throws.
        try {
            AppManager.getInstance().setChatUserInfo(null);
            ChatUserInfo chatUserInfo = new ChatUserInfo();
            // The placeholder keeps t_id at 0, so the t_id <= 0 check in login() sends the user to
            // the login screen.
            chatUserInfo.t_sex = -1;
            chatUserInfo.t_id = 0;
            UserManager.saveUser(context, chatUserInfo);
            stopBackgroundServices(context);
            JMessageClient.logout();
            JPushInterface.stopPush(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ScrollLoginActivity.class);
        // NEW_TASK is required when starting from the application context. CLEAR_TASK removes the
        // old activities, so Back cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * A step that needs a logged-in user: a stored user stays; without one the login opens.
     */
    public static void login(Activity activity) {
        // getChatUserInfo returns an empty user when nothing is stored, so "no user" and "logged
        // out" both land here as t_id <= 0.
        if (UserManager.getChatUserInfo(activity).t_id <= 0) {
            activity.startActivity(new Intent(activity, ScrollLoginActivity.class));
        }
    }

    private static void stopBackgroundServices(Context context) {
        context.stopService(new Intent(context, ConnectService.class));
        // WakeupService is a JobService, and JobScheduler exists only from Lollipop on, so older
        // devices only stop ConnectService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.stopService(new Intent(context, WakeupService.class));
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
                // Job id 1 is cancelled only when some job is pending. cancel itself takes only an
                // id, so the size check does not verify that job 1 is the one pending.
                if (jobInfos.size() > 0) {
                    jobScheduler.cancel(1);
                }
            }
        }
    }
}
