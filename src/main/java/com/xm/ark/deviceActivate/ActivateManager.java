package com.xm.ark.deviceActivate;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the device activation result to the listeners of the app.
 */
public class ActivateManager {

    /** Result code: the device is not activated. */
    public static final int CODE_NOT_ACTIVATED = 1;

    private static final ActivateManager INSTANCE = new ActivateManager();

    /**
     * Keyed by type, so there is one result listener per type.
     */
    private final SparseArray<ActivateResultListener> resultListeners = new SparseArray<>();
    /**
     * Copy-on-write, so registering during a callback does not disturb the loop in progress.
     */
    private final List<ActivateListener> listeners = new CopyOnWriteArrayList<>();

    public static ActivateManager getInstance() {
        return INSTANCE;
    }

    /** A new start: nothing is kept from the last one. */
    public void initialize() {
    }

    public void onActivateResult(int code, String message) {
        // Typed listeners run first, in ascending type order. Registered listeners follow in
        // registration order.
        for (int i = 0; i < resultListeners.size(); i++) {
            resultListeners.valueAt(i).onResult(code, message);
        }
        for (ActivateListener listener : listeners) {
            listener.onActivateResult(code, message);
        }
    }

    /** One result listener per type: a new one replaces the last of its type. */
    public void setActivateResultListener(int type, ActivateResultListener listener) {
        resultListeners.put(type, listener);
    }

    /** The listener hears the results that come after; replay is not done. */
    public void registerActivateListener(ActivateListener listener, boolean replay) {
        // A listener added twice is called twice for each result.
        listeners.add(listener);
    }
}
