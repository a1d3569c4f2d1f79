/*
 * Keeps a process-wide list of weak references to activities so the login screens can be closed
 * with one call. Activities are registered with addActivity and dropped with removeActivity, which
 * also prunes entries whose activity has been collected.
 */
package com.renbetor.social.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = null;
    /**
     * Weak references keep an entry from holding its activity in memory. Duplicates are allowed,
     * because addActivity does not check for them.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null || activity == null) {
            return;
        }

        activities.add(new WeakReference<Activity>(activity));
    }

    public void removeActivity(Activity activity) {
        if (activities == null || activity == null) {
            return;
        }

        // Iterator.remove lets entries be deleted during the walk. Every entry equal to the
        // argument is removed, not just the first, and cleared references met on the way are
        // dropped too.
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityWr = iterator.next();

            Activity atyCmp = null;
            if (activityWr == null || (atyCmp = activityWr.get()) == null) {
                if (activityWr != null && atyCmp == null) {
                    iterator.remove();
                }

                continue;
            }

            if (atyCmp == activity) {
                iterator.remove();
            }
        }
    }

    public void finishLoginActivities() {
        if (activities == null) {
            return;
        }

        for (WeakReference<Activity> activityWr : activities) {
            Activity activity = activityWr.get();
            if (activity == null) {
                continue;
            }
            // Matches by substring of getLocalClassName, so any activity whose name contains one
            // of these three names is finished. The entries themselves stay in the list.
            if (activity.getLocalClassName().contains("PhoneLoginActivity") ||
                    activity.getLocalClassName().contains("CodeLoginActivity") ||
                    activity.getLocalClassName().contains("ScrollLoginActivity")){
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }
        }
    }
}
