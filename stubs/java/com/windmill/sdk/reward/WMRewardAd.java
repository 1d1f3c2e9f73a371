// Stand-in for the wm ad network's rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.windmill.sdk.reward;

import android.app.Activity;

import java.util.Map;

import stub.ads.Video;

public class WMRewardAd extends Video {
    private WMRewardAdListener adListener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super("wm", request.placementId, true);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.adListener = listener;
        this.listener = listener;
    }

    public void loadAd() {
        load(adListener::onVideoAdLoadSuccess, adListener::onVideoAdLoadError);
    }

    public void show(Activity activity, Map<String, String> options) {
        showOn(activity);
    }
}
