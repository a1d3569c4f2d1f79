package com.renbetor.social.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renbetor.social.util.Logger;

/**
 * The logged-in user's long-lived server connection. Started after login (PhoneLoginActivity) and
 * stopped on a forced logout (MyReceiver, LoginGuard). The socket server is not part of this
 * build, so the service only stays started until it is stopped.
 */
public class ConnectService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logMessage("ConnectService created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.logMessage("ConnectService destroyed");
        super.onDestroy();
    }
}
