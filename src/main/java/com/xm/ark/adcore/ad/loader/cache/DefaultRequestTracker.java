/*
 * A RequestTracker that adds no members and keeps no state.
 */
package com.xm.ark.adcore.ad.loader.cache;

public class DefaultRequestTracker implements RequestTracker {
}
