package com.ralretia.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are created and not yet destroyed, oldest first.
 */
class ActivityRegistry {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
