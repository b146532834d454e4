package com.xm.ark.adcore.core;

import unnamed.DebugFlagHolder;

/**
 * Feature flags of the SDK.
 */
public class FlagManager {

    private static final FlagManager INSTANCE = new FlagManager();

    private int flags;

    public static FlagManager getInstance() {
        return INSTANCE;
    }

    /** The debug flag is the one DebugFlagHolder keeps. */
    public void setDebugFlag(boolean debugFlag) {
        // Writes the static field in DebugFlagHolder. This instance keeps no copy.
        DebugFlagHolder.debug = debugFlag;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
