package com.xm.ark.base.net.imageLoader;

import android.app.Application;

import com.bumptech.glide.Glide;

public class ImageOptionUtils {

    /** Sets Glide up for the application. */
    public static void initImageLoaderConfig(Application application) {
        // Glide.get builds Glide's singleton on the first call and returns the same one later.
        Glide.get(application);
    }
}
