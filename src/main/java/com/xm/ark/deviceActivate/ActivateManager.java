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

    private final SparseArray<ActivateResultListener> resultListeners = new SparseArray<>();
    private final List<ActivateListener> listeners = new CopyOnWriteArrayList<>();
    private Integer lastCode;
    private String lastMessage;

    public static ActivateManager getInstance() {
        return INSTANCE;
    }

    /** A new start: no result yet. */
    public void initialize() {
        lastCode = null;
        lastMessage = null;
    }

    public void onActivateResult(int code, String message) {
        lastCode = code;
        lastMessage = message;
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

    /** With replay, a result that came before is handed to the listener at once. */
    public void registerActivateListener(ActivateListener listener, boolean replay) {
        listeners.add(listener);
        if (replay && lastCode != null) {
            listener.onActivateResult(lastCode, lastMessage);
        }
    }
}
