// Stand-in for the OAID device-id provider: no id can be read here, so the callback runs without one.
package com.xm.ark.adcore.oaid;

import android.content.Context;

public class OaidHelper {

    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void requestOaid(Context context, Runnable callback) {
        callback.run();
    }
}
