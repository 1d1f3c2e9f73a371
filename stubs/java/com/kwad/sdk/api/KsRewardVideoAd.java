// Stand-in for the ks ad network's loaded rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.kwad.sdk.api;

import android.app.Activity;

import stub.ads.Video;
import stub.ads.VideoListener;

public class KsRewardVideoAd extends Video {
    public interface RewardAdInteractionListener extends VideoListener {
    }

    KsRewardVideoAd(String posId) {
        super("ks", posId, true);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored here; the real ad follows it.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        showOn(activity);
    }
}
