package com.xm.ark.adcore.ad.data;

/**
 * Ad position config from the ad backend.
 */
public class PositionConfigBean {

    /** One ad position of a network, with its price and order. */
    public static class PositionConfigItem {
        /**
         * Each field corresponds to a same-named AdLoader field.
         */
        public String adPositionId;
        public String sceneAdId;
        public String adPosId;
        public int adPositionType;
        public double ecpm;
        public int priorityS;
        public boolean bidding;
        public boolean multilevel;
        /**
         * supportCache starts true; all other fields start at zero, false or null.
         */
        public boolean supportCache = true;
    }
}
