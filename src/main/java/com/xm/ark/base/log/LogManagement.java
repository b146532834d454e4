/*
 * Singleton set of enabled log switches; initEnableLog replaces the whole set with the given
 * array's entries.
 */
package com.xm.ark.base.log;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Which log switches are on.
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<LogConfigE> enabled = EnumSet.noneOf(LogConfigE.class);

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public void initEnableLog(LogConfigE[] configs) {
        enabled.clear();
        // Duplicate entries collapse, since the set holds each switch once.
        enabled.addAll(Arrays.asList(configs));
    }
}
