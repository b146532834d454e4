package com.xm.ark.adcore.core;

/**
 * How an ad request was asked for.
 */
public class AdWorkerParams {
    /**
     * All four flags are false unless set.
     */
    public boolean vadPosId;
    public boolean vadRequest;
    public boolean highEcpm;
    public boolean succeedSupported;
}
