// Stand-in for the ym ad network's entry (an ad service, not rebuilt): its start and its load manager.
package com.wxcjym.views;

import android.content.Context;

import com.wxcjym.YmLoadManager;

public class YmConfig {
    private static final YmLoadManager MANAGER = new YmLoadManager();
    public static String appId;

    public static void init(Context context, String appId) {
        YmConfig.appId = appId;
    }

    public static YmLoadManager getLoadManager() {
        return MANAGER;
    }
}
