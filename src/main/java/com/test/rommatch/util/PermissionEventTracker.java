/*
 * Builds a property object from alternating key and value arguments and sends it as a SensorsData
 * event. trackResult also bumps the shared PermissionStats counters, which trackPermission then
 * sends with its own event.
 */
package com.test.rommatch.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repair events, sent to SensorsData.
 */
public class PermissionEventTracker {

    public static void trackResult(int id, boolean granted) {
        if (granted) {
            PermissionStats.granted++;
        } else {
            PermissionStats.denied++;
        }
        track("permission_result", "permission_id", id, "granted", granted);
    }

    public static void trackPermission(int id, boolean granted) {
        track("permission_repair", "permission_id", id, "granted", granted,
                "granted_count", PermissionStats.granted, "denied_count", PermissionStats.denied);
    }

    public static void trackEvent(String event, String element, String value) {
        track(event, "element", element, "value", value);
    }

    private static void track(String event, Object... keysAndValues) {
        JSONObject properties = new JSONObject();
        try {
            // Arguments are read as pairs, so they must alternate String keys and values;
            // ("element", "x", "value", "y") gives two properties.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            PermissionLogger.logError(e.toString());
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
