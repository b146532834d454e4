package com.xm.ark.adcore.core;

/**
 * State of the SDK as a whole; the SDK keeps none yet.
 */
public class SdkState {
}
