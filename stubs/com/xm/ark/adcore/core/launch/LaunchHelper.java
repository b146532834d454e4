// Stand-in for the SDK's launch pages: it logs the launch params it is given instead of opening a page.
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.util.Log;

public class LaunchHelper {

    public static void launch(Context context, String launchParams) {
        Log.i("LaunchHelper", launchParams);
    }
}
