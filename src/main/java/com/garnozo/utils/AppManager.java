package com.garnozo.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that registered themselves, so the app can close them all at once.
 * Activities are held weakly and dropped once finished, so the stack never keeps one alive.
 */
public class AppManager {
    private static AppManager instance;
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private AppManager() {
    }

    /** The single instance. */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** Pushes the activity (once) and forgets entries that are gone or finishing. */
    public synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity held = it.next().get();
            if (held == null || held.isFinishing() || held == activity) {
                it.remove();
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * Exits the app: finishes every held activity, newest first, and empties the stack. The
     * process itself is left to the system.
     */
    public synchronized void AppExit(Context context) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
