/*
 * Polls the server for call events and sends each event on its way. A single-thread scheduler,
 * created once per service instance, requests events for the current user every second. A failed
 * or non-1 status reply is dropped. An "invite" event opens WaitActorActivity with its room id,
 * and every other event is posted on the default EventBus for the call screens.
 */
package com.renbetor.social.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renbetor.social.activity.WaitActorActivity;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.CallEventBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The logged-in user's long-lived server connection. Started after login (PhoneLoginActivity) and
 * stopped on a forced logout (MyReceiver, LoginGuard). Every second it asks the server for what
 * the other side of a call did: an invitation opens WaitActorActivity; the rest goes to the call
 * screens through EventBus.
 */
public class ConnectService extends Service {

    private ScheduledExecutorService mPoller;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logMessage("ConnectService created");
        mPoller = Executors.newSingleThreadScheduledExecutor();
        // A fixed delay counts from the end of each run, so runs never overlap on this thread. The
        // first request is sent at once.
        mPoller.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                getCallEvents();
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. Repeated
        // startService calls reach this method without running onCreate again, so only one poller
        // exists.
        return START_STICKY;
    }

    private void getCallEvents() {
        int userId = AppManager.getInstance().getChatUserInfo().t_id;
        // With no logged-in user, nothing is sent and the tick is skipped, so the loop stays idle
        // between a logout and a new login.
        if (userId <= 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.getCallEvents)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<CallEventBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CallEventBean> response, int id) {
                        // Only a status of 1 with a non-null list is acted on. Failures and empty
                        // replies are silently dropped until the next poll.
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        for (CallEventBean event : response.m_object) {
                            if ("invite".equals(event.type)) {
                                Intent intent = new Intent(getApplicationContext(), WaitActorActivity.class);
                                // A Service has no activity task to join, so NEW_TASK is required
                                // to start an activity from here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("room_id", event.roomId);
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.logMessage("ConnectService destroyed");
        // shutdownNow stops further ticks and interrupts a running one before the service goes
        // away.
        mPoller.shutdownNow();
        super.onDestroy();
    }
}
