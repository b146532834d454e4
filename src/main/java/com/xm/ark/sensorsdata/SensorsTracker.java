package com.xm.ark.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The SDK's events, sent to SensorsData.
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    /** An event given as {"event": name, "properties": {...}}. */
    public void trackEvent(JSONObject event) {
        // Missing fields give an empty event name and null properties. Both are passed on as they
        // are.
        track(event.optString("event"), event.optJSONObject("properties"));
    }

    public void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
