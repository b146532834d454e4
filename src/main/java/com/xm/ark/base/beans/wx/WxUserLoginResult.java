/*
 * Immutable user record: its one number is fixed at construction and returned unchanged.
 */
package com.xm.ark.base.beans.wx;

/**
 * A signed-in user.
 */
public class WxUserLoginResult {

    private final int mustangUserNum;

    public WxUserLoginResult(int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }
}
