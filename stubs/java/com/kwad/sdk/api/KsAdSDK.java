// Stand-in for Kuaishou (快手, ks) ad SDK's entry: its start and its load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static String appId;
    private static final KsLoadManager MANAGER = new KsLoadManager();

    public static void init(Context c, String id) {
        appId = id;
    }

    public static KsLoadManager getLoadManager() {
        return MANAGER;
    }
}
