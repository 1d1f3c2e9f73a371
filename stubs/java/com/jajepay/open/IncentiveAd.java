// Stand-in for the jj ad network's loaded rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.jajepay.open;

import android.app.Activity;

import stub.ads.Video;
import stub.ads.VideoListener;

public class IncentiveAd extends Video {
    public interface LoadListener {
        void onIncentiveAdLoad(IncentiveAd ad);

        void onError(int code, String msg);
    }

    public interface InteractionListener extends VideoListener {
    }

    public IncentiveAd(String posId) {
        super("jj", posId, true);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        showOn(activity);
    }
}
