package com.xm.ark.base.common.ad;

/**
 * Where in the app an ad or dialog was asked for.
 */
public class SceneAdPath {
}
