package com.smart.kit.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈管理
 */
public class AppManager {
    private static volatile AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adding an activity that is already on the stack moves it to the top.
     */
    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * The top activity that is still usable. Finishing or destroyed ones met on the way are dropped,
     * so dialogs are never shown on a dead window. Null when none is left.
     */
    public synchronized Activity currentActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.lastElement();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
            activityStack.remove(activity);
        }
        return null;
    }
}
