// Stand-in for the gdt ad network's interstitial (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import stub.ads.Video;

public class UnifiedInterstitialAD extends Video {
    private final UnifiedInterstitialADListener adListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super("gdt", posId, false);
        this.adListener = listener;
        this.listener = listener;
    }

    public void loadAD() {
        load(adListener::onADReceive, adListener::onNoAD);
    }

    public void show(Activity activity) {
        showOn(activity);
    }
}
