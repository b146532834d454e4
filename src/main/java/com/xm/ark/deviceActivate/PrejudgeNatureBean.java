package com.xm.ark.deviceActivate;

/**
 * What the app knows of the install before activation.
 */
public class PrejudgeNatureBean {
}
