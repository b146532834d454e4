// Stand-in for the SDK's app foreground/background observer.
package com.xm.ark.adcore.core.managers;

public class ProcessLifecycleObserver {

    public static void register() {
    }
}
