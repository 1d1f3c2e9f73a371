// Stand-in for ByteDance Pangle (穿山甲, csj) SDK's entry: its start and its ad manager.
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
