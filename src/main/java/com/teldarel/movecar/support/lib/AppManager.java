/*
 * Keeps the live activities in creation order, added and removed by LifecycleHandler, and lets
 * callers finish the newest one.
 */
package com.teldarel.movecar.support.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：LifecycleHandler 记录创建和销毁的界面
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Only getAppManager is synchronized. The lifecycle callbacks that change this list arrive on
     * the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the current activity (the last one created that is not yet destroyed).
     */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            // finish only asks the activity to close, and it stays in the list until
            // onActivityDestroyed. Two calls in a row therefore target the same activity.
            activities.get(activities.size() - 1).finish();
        }
    }
}
