/* Stand-in for the bd ad SDK (not the real SDK): an interstitial on the shared fill table (stub.ads.Video). */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stub.ads.Video;

public class ExpressInterstitialAd extends Video {
    private ExpressInterstitialListener adListener;

    public ExpressInterstitialAd(Context context, String posId) {
        super("bd", posId, false);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.adListener = listener;
        this.listener = listener;
    }

    public void load() {
        load(adListener::onADLoaded, adListener::onAdFailed);
    }

    public void show(Activity activity) {
        showOn(activity);
    }
}
