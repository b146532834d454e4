// Stand-in for the statistics upload service; nothing is uploaded.
package com.xm.ark.statistics;

import android.content.Context;

public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init() {
    }

    public void start() {
    }
}
