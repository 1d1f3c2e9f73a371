// Stand-in for the wm ad network's entry (an ad service, not rebuilt): its started singleton.
package com.windmill.sdk;

import android.content.Context;

public class WindMillAd {
    private static final WindMillAd ADS = new WindMillAd();
    public String appId;

    public static WindMillAd sharedAds() {
        return ADS;
    }

    public boolean startWithAppId(Context context, String appId) {
        this.appId = appId;
        return true;
    }
}
