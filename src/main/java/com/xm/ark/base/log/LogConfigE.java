package com.xm.ark.base.log;

/**
 * Log switches of the SDK, one per area.
 */
public enum LogConfigE {
    /**
     * LogManagement keeps these in an EnumSet, which iterates in the order declared here.
     */
    AD_LOAD,
    AD_CACHE,
    NET,
    STATISTICS
}
