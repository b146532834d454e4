package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppLabelUtil {

    /** The label the launcher shows for the package, or "" when it is unknown. */
    public static String getAppLabel(Context context, String packageName) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package gives "", the same as a null context.
            return "";
        }
    }
}
