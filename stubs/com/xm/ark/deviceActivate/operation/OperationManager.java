// Stand-in for the post-activation operation backend: nothing runs, so the operation does not succeed.
package com.xm.ark.deviceActivate.operation;

public class OperationManager {

    private static final OperationManager INSTANCE = new OperationManager();

    public static OperationManager getInstance() {
        return INSTANCE;
    }

    public void start(OperationCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
