// Stand-in for the zy ad network's rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.octopus.group;

import android.app.Activity;
import android.content.Context;

import stub.ads.Video;

public class RewardedVideoAd extends Video {
    private final RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String posId, RewardedVideoAdListener listener, long timeout) {
        super("zy", posId, true);
        this.adListener = listener;
        this.listener = listener;
    }

    public void loadAd() {
        load(adListener::onRewardVideoAdLoaded, (code, msg) -> adListener.onRewardVideoAdFailedToLoad(code));
    }

    public void showAd(Activity activity) {
        showOn(activity);
    }
}
