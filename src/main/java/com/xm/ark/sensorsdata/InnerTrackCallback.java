/*
 * Listens to activity lifecycle callbacks and, each time an activity resumes, reports one
 * sdk_page_view event through the shared SensorsTracker with the activity's class name as the
 * page. Every other lifecycle hook is left empty.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks a page view each time an activity of the app resumes.
 */
public class InnerTrackCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        JSONObject properties = new JSONObject();
        // JSONObject.put throws a checked JSONException; if it does, no event is sent at all
        // rather than one without a page.
        try {
            properties.put("page", activity.getClass().getName());
        } catch (JSONException e) {
            return;
        }
        SensorsTracker.getInstance().track("sdk_page_view", properties);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
