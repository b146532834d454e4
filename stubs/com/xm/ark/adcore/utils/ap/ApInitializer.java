// Stand-in for an init step of the SDK whose work the code never shows.
package com.xm.ark.adcore.utils.ap;

import android.app.Application;

public class ApInitializer {

    public static void init(Application application) {
    }
}
