package com.renbetor.social.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * Click debouncing and device facts sent at login.
 */
public class ClickUtils {

    private static final long FAST_CLICK_DELAY = 800;

    /**
     * Disables the clicked view for a short while so a second quick tap is ignored.
     * Returns true when the view was already disabled (a fast second click).
     */
    public static boolean checkFastClick(final View view) {
        if (!view.isEnabled()) {
            return true;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, FAST_CLICK_DELAY);
        return false;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceNumber(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
