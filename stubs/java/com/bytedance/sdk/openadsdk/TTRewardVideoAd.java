// Stand-in for the csj ad network's loaded rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.Video;
import stub.ads.VideoListener;

public class TTRewardVideoAd extends Video {
    public interface RewardAdInteractionListener extends VideoListener {
    }

    TTRewardVideoAd(String codeId) {
        super("csj", codeId, true);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        showOn(activity);
    }
}
