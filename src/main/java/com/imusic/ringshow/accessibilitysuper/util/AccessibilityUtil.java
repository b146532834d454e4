package com.imusic.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.provider.Settings;

public class AccessibilityUtil {

    /**
     * Whether accessibility is on and one of this package's services is among the enabled ones.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // An unset value reads as 0, so accessibility counts as off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        return isPackageListed(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    /**
     * Whether a secure setting that lists components ("pkg/cls:pkg/cls") names one of this package's.
     */
    public static boolean isPackageListed(Context context, String setting) {
        // The context must be non-null here, unlike in isAccessibilityEnabled.
        String components = Settings.Secure.getString(context.getContentResolver(), setting);
        if (components == null) {
            return false;
        }
        for (String component : components.split(":")) {
            // The trailing "/" keeps a package such as "com.a.b" from matching "com.a.bc/Service".
            if (component.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }
}
