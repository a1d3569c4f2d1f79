// Stand-in for the OpenInstall SDK (com.fm.openinstall; the real one needs the OpenInstall server): only the members this app calls; there are no install parameters.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static volatile boolean sInited;

    public static void init(Context context) {
        sInited = true;
    }

    // answers on the main thread with an empty channel and empty data
    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }
}
