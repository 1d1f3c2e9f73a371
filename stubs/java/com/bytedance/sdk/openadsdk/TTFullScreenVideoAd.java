// Stand-in for the csj ad network's loaded interstitial (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.Video;
import stub.ads.VideoListener;

public class TTFullScreenVideoAd extends Video {
    public interface FullScreenVideoAdInteractionListener extends VideoListener {
    }

    TTFullScreenVideoAd(String codeId) {
        super("csj", codeId, false);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showOn(activity);
    }
}
