// Stand-in for Tencent MMKV, whose served AAR is native-only and cannot load on the JVM.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;

    /** Sets the store's folder up under the app's files and returns it. */
    public static String initialize(Context context) {
        // Loads no native library, unlike MMKV.
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }
}
