// Stand-in for an init step of the SDK whose work the code never shows.
package unnamed;

import android.app.Application;

public class ExtraInitializer {

    public void init(Application application) {
    }
}
