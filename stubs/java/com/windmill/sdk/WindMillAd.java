/* Stand-in for the wm ad SDK (not the real SDK): its started singleton. */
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
