package com.xm.ark.adcore.ad.loader;

import com.xm.ark.sensorsdata.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports that a cached loader left the pool and which one stands in for it.
 */
public class LoaderSwitchReporter {

    /**
     * loader must not be null. With a null changeLoader, JSONObject.put drops the key, so
     * change_position_id is absent.
     */
    public static void report(AdLoader loader, AdLoader changeLoader) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("position_id", loader.getPositionId());
            properties.put("change_position_id", changeLoader == null ? null : changeLoader.getPositionId());
        } catch (JSONException e) {
            // On a JSON failure the event still goes out with the properties put so far.
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track("ad_loader_switch", properties);
    }
}
