package com.xm.ark.adcore.ad.loader;

public class LoaderUtils {

    /** A loader is invalid when it is missing or its ad was shown already. */
    public static boolean isInvalidLoader(AdLoader loader) {
        // A loader with isHasTransferShow true counts as invalid, just like a null one.
        return loader == null || loader.isHasTransferShow();
    }
}
