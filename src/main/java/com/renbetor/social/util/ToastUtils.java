package com.renbetor.social.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, from a string resource or from a text.
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
