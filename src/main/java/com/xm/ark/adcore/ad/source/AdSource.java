/*
 * Holds one network's source type, fixed at construction; BaseAdLoader reads it as its adSourceId.
 */
package com.xm.ark.adcore.ad.source;

/**
 * An ad network.
 */
public class AdSource {

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
