/*
 * Two logout UI styles, Default and InfoClear, carrying no data.
 */
package com.xm.ark.base.logout;

public enum LogoutUiStyle {
    Default,
    InfoClear
}
