// Stand-in for the ad networks' lifecycle set-up; no ad network runs here.
package unnamed;

import android.app.Application;

public class AdLifecycleHelper {

    public static void init(Application application) {
    }
}
