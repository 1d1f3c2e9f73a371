// Stand-in for the gdt ad network's rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video).
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.DownloadConfirmListener;

import stub.ads.Video;

public class RewardVideoAD extends Video {
    private final Activity activity;
    private final RewardVideoADListener adListener;
    private DownloadConfirmListener confirm;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super("gdt", posId, true);
        this.activity = (Activity) context;
        this.adListener = listener;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirm) {
        this.confirm = confirm;
    }

    public void loadAD() {
        load(adListener::onADLoad, adListener::onNoAD);
    }

    public void showAD() {
        showOn(activity);
    }


    @Override
    protected void click(Activity activity) {
        super.click(activity);
        if (confirm != null) {
            // confirmed is empty, so confirming starts no download here, while in the gdt SDK
            // confirming lets the download go on.
            confirm.onDownloadConfirm(activity, network + " " + placementId, () -> { });
        }
    }
}
