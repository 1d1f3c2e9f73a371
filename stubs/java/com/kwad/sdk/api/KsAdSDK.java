// Stand-in for the ks ad network's entry (an ad service, not rebuilt): its start and its load manager.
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
