// Stand-in for the SDK's debug-build integration checks.
package com.xm.ark.debug.check;

import android.content.Context;

public class DebugChecker {

    private static final DebugChecker INSTANCE = new DebugChecker();

    public static DebugChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context) {
    }
}
