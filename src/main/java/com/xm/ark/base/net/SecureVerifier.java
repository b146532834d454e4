package com.xm.ark.base.net;

import android.text.TextUtils;

import org.json.JSONObject;

public class SecureVerifier {

    /** Whether the head carries the product and device the backend requires. */
    public static boolean SecureVerifyAdHead(JSONObject head) {
        // A missing key reads as empty, so a missing value and an empty one both fail.
        return !TextUtils.isEmpty(head.optString("prdid")) && !TextUtils.isEmpty(head.optString("deviceid"));
    }
}
