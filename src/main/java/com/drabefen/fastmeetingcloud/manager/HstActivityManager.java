package com.drabefen.fastmeetingcloud.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the login flow that are open.
 */
public class HstActivityManager {
    private static final HstActivityManager INSTANCE = new HstActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static HstActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Forgets the screen, finishing it when it still runs. */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

}
