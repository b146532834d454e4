package com.xm.ark.adcore.global;

import java.util.Arrays;
import java.util.List;

/**
 * Processes the SDK does not start in.
 */
public interface IProcess {
    /**
     * A fixed-size list from Arrays.asList: add or remove throws UnsupportedOperationException.
     */
    List<String> IGNORED_PROCESSES = Arrays.asList("filedownloader", "pushservice", "remote");
}
