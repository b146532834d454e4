package com.test.rommatch.entity;

/**
 * Argument keys and guide types shared by the repair screens.
 */
public class PermissionArgs {
    /** Opened from the home page: the repair starts as soon as the screen shows. */
    public static final String ARG_AUTO_START = "auto_start";
    /** Guide message standing for the special-ROM guide. */
    public static final String GUIDE_TYPE_SPECIAL = "guide_special";
}
