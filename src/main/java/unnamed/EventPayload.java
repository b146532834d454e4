package unnamed;

/**
 * A named value the app posts to the SDK.
 */
public class EventPayload {
    /**
     * Both fields are fixed at construction. Either may be null; nothing checks them.
     */
    public final String name;
    public final String value;

    public EventPayload(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
