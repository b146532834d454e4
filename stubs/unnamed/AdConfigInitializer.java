// Stand-in for the ad config set-up of the ad backend.
package unnamed;

import android.app.Application;

import com.xm.ark.adcore.core.SceneAdParams;

public class AdConfigInitializer {

    private static final AdConfigInitializer INSTANCE = new AdConfigInitializer();

    public static AdConfigInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application, SceneAdParams params) {
    }
}
