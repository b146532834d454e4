// Stand-in for the IMEI reader: there is no telephony device here, so nothing is read.
package com.xm.ark.standard;

import android.content.Context;

public class ImeiHelper {

    private static final ImeiHelper INSTANCE = new ImeiHelper();

    public static ImeiHelper getInstance() {
        return INSTANCE;
    }

    public void request(Context context) {
    }
}
