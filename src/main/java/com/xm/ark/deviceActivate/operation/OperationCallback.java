/*
 * Reports whether an operation succeeded, as one boolean.
 */
package com.xm.ark.deviceActivate.operation;

public interface OperationCallback {
    void onResult(boolean success);
}
