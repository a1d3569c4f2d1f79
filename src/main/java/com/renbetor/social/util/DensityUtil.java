/*
 * Converts dp to px with rounding and reads the screen size from the current display metrics.
 */
package com.renbetor.social.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px and the screen size in pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values: 3 dp at density 1.5 gives
        // 4.5 + 0.5, so the result is 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
