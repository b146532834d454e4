/*
 * Gathers two cache-pool figures for one ad through setters and writes them as a JSON object for
 * event reporting.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics of one ad, sent with its events.
 */
public class StatisticsAdBean {

    private double adPoolCachePlacementEcpm;
    private String cachePoolStrWhenAdShow;

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A NaN or infinite ecpm makes put throw, so the object comes back empty.
            json.put("ad_pool_cache_placement_ecpm", adPoolCachePlacementEcpm);
            // A null pool string removes the key instead of storing null.
            json.put("cache_pool_str", cachePoolStrWhenAdShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
