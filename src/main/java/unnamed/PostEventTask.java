/*
 * Pairs an int code with an EventPayload; both fields are final once built.
 */
package unnamed;

/**
 * EventBus event carrying an EventPayload.
 */
public class PostEventTask {
    public final int what;
    public final EventPayload payload;

    public PostEventTask(int what, EventPayload payload) {
        this.what = what;
        this.payload = payload;
    }
}
