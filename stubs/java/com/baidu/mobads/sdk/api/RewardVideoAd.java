// Stand-in for the bd ad network's rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stub.ads.Video;
import stub.ads.VideoListener;

public class RewardVideoAd extends Video {
    public interface RewardVideoAdListener extends VideoListener {
        void onAdLoaded();

        void onAdFailed(String msg);
    }

    private final Activity activity;
    private final RewardVideoAdListener adListener;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        super("bd", posId, true);
        this.activity = (Activity) context;
        this.adListener = listener;
        this.listener = listener;
    }

    /**
     * These four setters do nothing here; the real ad applies each value to its load.
     */
    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setBidFloor(int bidFloor) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        load(adListener::onAdLoaded, (code, msg) -> adListener.onAdFailed(msg));
    }

    public void show() {
        showOn(activity);
    }
}
