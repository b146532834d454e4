package unnamed;

/**
 * EventBus event: the app's user identify changed.
 */
public class UserIdentifyChanged {
    public final int what;
    /**
     * May be null; nothing here checks it.
     */
    public final String userIdentify;

    public UserIdentifyChanged(int what, String userIdentify) {
        this.what = what;
        this.userIdentify = userIdentify;
    }
}
