package com.xm.ark.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.NetSeverUtils;

/**
 * Starts SensorsData for the SDK's own events.
 */
public class StatisticsDataAUtils {

    /** Starts SensorsData; it sends to the backend host from the settings (none: events stay on the device). */
    public static void init() {
        // AdSdkManager.getApplication() must already return the app here. If it does not,
        // SensorsData starts without a context.
        SensorsDataAPI.startWithConfigOptions(AdSdkManager.getApplication(),
                new SAConfigOptions(NetSeverUtils.getHost2()));
    }

    /** Marks the start of the SDK's tracking. */
    public static void startTrack() {
        // With null properties the event carries no custom properties.
        SensorsTracker.getInstance().track("sdk_start", null);
    }
}
