// Stand-in for the ym ad network's loaded rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.wxcjym;

import android.app.Activity;

import stub.ads.Video;
import stub.ads.VideoListener;

public class YmRewardAd extends Video {
    public interface InteractionListener extends VideoListener {
    }

    YmRewardAd(String posId) {
        super("ym", posId, true);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        showOn(activity);
    }
}
