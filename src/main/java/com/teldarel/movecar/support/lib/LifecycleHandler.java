/*
 * Receives the application's activity lifecycle callbacks but acts only on creation and
 * destruction. A created activity is appended to AppManager's list. A destroyed one is removed
 * from that list, and its LiveViewManager registrations are dropped.
 */
package com.teldarel.movecar.support.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AppManager's activity stack and drops the live views of destroyed activities.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getAppManager().removeActivity(activity);
        // After this, refreshViews no longer reaches views registered by this activity or its
        // fragments and views.
        LiveViewManager.unregisterViews(activity);
    }
}
