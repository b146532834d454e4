// Stand-in for the SDK's deferred init tasks, whose work the code never shows.
package com.xm.ark.adcore.core.managers;

public class InitTaskManager {

    public void start() {
    }
}
