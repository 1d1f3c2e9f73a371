/* Stand-in for the ks ad SDK (not the real SDK): a loaded interstitial on the shared fill table (stub.ads.Video). */
package com.kwad.sdk.api;

import android.app.Activity;

import stub.ads.Video;
import stub.ads.VideoListener;

public class KsInterstitialAd extends Video {
    public interface AdInteractionListener extends VideoListener {
    }

    KsInterstitialAd(String posId) {
        super("ks", posId, false);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        showOn(activity);
    }
}
