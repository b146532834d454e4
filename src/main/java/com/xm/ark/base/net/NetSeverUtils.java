package com.xm.ark.base.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.debug.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {

    /** Setting keys of the ad backend's host, one per net mode. */
    public static final String KEY_HOST = "host";
    public static final String KEY_TEST_HOST = "test_host";

    /** The common head of every request: product, channel, device and app version. */
    public static JSONObject getPheadJson(Context context) {
        JSONObject head = new JSONObject();
        try {
            head.put("prdid", AdSdkManager.getPrdid());
            head.put("channel", AdSdkManager.getChannel(context));
            head.put("deviceid", AdSdkManager.getDeviceIdOrAndroidId(context));
            // Put last, so a NameNotFoundException here still leaves the three keys above in the
            // head.
            head.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return head;
    }

    /** The ad backend's host from the settings: the test host when the net mode is not live. */
    public static String getHost2() {
        // Returns an empty string when the setting is missing, so callers must handle an empty
        // host.
        return DebugConfig.getInstance().getString(AdSdkManager.isNetDebug() ? KEY_TEST_HOST : KEY_HOST, "");
    }
}
