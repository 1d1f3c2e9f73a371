// Stand-in for the qm ad network's loaded ad (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.hailiang.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

import stub.ads.Video;
import stub.ads.VideoListener;

public class IMultiAdObject extends Video {
    public interface ADRewardVideoListener extends VideoListener {
    }

    IMultiAdObject(String posId, boolean video) {
        super("qm", posId, video);
    }

    public void showRewardVideo(Activity activity, ADRewardVideoListener listener) {
        this.listener = listener;
        showOn(activity);
    }

    /** The splash's show events (a splash is no video: only show, click and close come). */
    public interface SplashEventListener extends VideoListener {
    }

    /** Shows the splash in the group. */
    public void showSplashView(ViewGroup group, SplashEventListener listener) {
        this.listener = listener;
        group.removeAllViews();
        group.addView(ad.view(group.getContext()));
    }
}
