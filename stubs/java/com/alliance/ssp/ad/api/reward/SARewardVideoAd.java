// Stand-in for the yt ad network's loaded rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.alliance.ssp.ad.api.reward;

import stub.ads.Video;
import stub.ads.VideoListener;

public class SARewardVideoAd extends Video {
    public interface LoadListener {
        void onError(int code, String msg);

        void onResponse(SARewardVideoAd ad);
    }

    public interface InteractionListener extends VideoListener {
    }

    public SARewardVideoAd(String posId) {
        super("yt", posId, true);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }
}
