// Stand-in for the csj ad network's entry (an ad service, not rebuilt): its start and its ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static String appId;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, String id) {
        appId = id;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
