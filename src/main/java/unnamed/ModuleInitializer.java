package unnamed;

import android.app.Application;

/**
 * A module of the app that the SDK starts by class name.
 */
public interface ModuleInitializer {
    /**
     * Gets the application object, so anything a module keeps from it lives as long as the app.
     */
    void init(Application application);
}
