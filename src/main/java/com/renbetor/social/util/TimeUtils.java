/*
 * Turns milliseconds into text: nothing for zero or less, a clock-style duration below one day,
 * and otherwise an epoch time shown with the year, the date or only the time, depending on how far
 * it is from now in the default zone.
 */
package com.renbetor.social.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display text of a time: an epoch time in ms (list items) or, below one day, a remaining
 * duration in ms (countdowns).
 */
public class TimeUtils {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        if (time < ONE_DAY) {
            long seconds = time / 1000;
            long hours = seconds / 3600;
            if (hours > 0) {
                // E.g. 3,725,000 ms is 3725 s, which gives "01:02:05".
                return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
            }
            // E.g. 65,000 ms gives "01:05"; minutes stay below 60 here because hours is zero.
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
