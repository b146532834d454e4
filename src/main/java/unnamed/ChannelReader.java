package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelReader {

    /** Manifest meta-data key of the app's channel. */
    public static final String META_CHANNEL = "CHANNEL";

    /** The channel in the app's manifest meta-data, or null when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The raw value is checked first because String.valueOf(null) would give the text
            // "null".
            if (info.metaData == null || info.metaData.get(META_CHANNEL) == null) {
                return null;
            }
            // A numeric channel comes back from meta-data as a number, so it is turned into text:
            // 1001 becomes "1001".
            return String.valueOf(info.metaData.get(META_CHANNEL));
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null here too, just as when no channel is set.
            return null;
        }
    }
}
