package unnamed;

import android.os.SystemClock;

/**
 * One visit of the repair screen: when the current session started.
 */
public class PermissionSessionManager {

    private static final PermissionSessionManager INSTANCE = new PermissionSessionManager();

    private long sessionStart;

    public static PermissionSessionManager getInstance() {
        return INSTANCE;
    }

    public void resetSession() {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
        sessionStart = SystemClock.elapsedRealtime();
    }

    public void endSession() {
        // 0 means no session is open.
        sessionStart = 0;
    }
}
