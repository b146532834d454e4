/*
 * Lifecycle callbacks that keep the last resumed activity in a static weak reference, so it can be
 * read from anywhere without being held alive. Only resume and destroy act; the other callbacks
 * are empty.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Keeps the last resumed activity of the app.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by all instances; starts empty, so getCurrentActivity returns null before the first
     * resume.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final boolean debug;

    public ActivityTracker(SceneAdParams params) {
        debug = params != null && params.isDebug();
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (debug) {
            Log.d("ActivityTracker", "resumed " + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the one held, so a later-resumed activity
        // survives an earlier one's destroy.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
