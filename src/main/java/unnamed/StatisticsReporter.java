/*
 * Each method starts from the bean's own JSON, adds the call's extra keys to that same object, and
 * sends the result as one SensorsData event through the shared tracker.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.sensorsdata.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad cache events, sent to SensorsData.
 */
public class StatisticsReporter {

    /** Event types: 1 expired or invalid, 2 shown already. */
    public static void reportLoaderEvent(StatisticsAdBean bean, int eventType) {
        JSONObject properties = bean.toJson();
        put(properties, "event_type", eventType);
        SensorsTracker.getInstance().track("ad_loader_event", properties);
    }

    public static void reportCacheShow(StatisticsAdBean bean, String poolKey, int eventType, String positionId) {
        // Three keys are added here; a null poolKey or positionId makes JSONObject.put drop that
        // key instead of storing it.
        JSONObject properties = bean.toJson();
        put(properties, "event_type", eventType);
        put(properties, "pool_key", poolKey);
        put(properties, "position_id", positionId);
        SensorsTracker.getInstance().track("ad_cache_event", properties);
    }

    /**
     * A failed put only prints its trace, so the event still goes out, just without that key.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
