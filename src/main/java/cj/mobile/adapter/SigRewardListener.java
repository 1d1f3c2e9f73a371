/*
 * Answers a sig reward video load through BaseRewardListener; the holder's rewardVideoAd must be
 * set before loading, since a success binds the notices to it and reads its eCPM when bidding.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/**
 * sig 激励视频监听
 */
public class SigRewardListener extends BaseRewardListener<SigRewardHolder> implements WindRewardVideoAdListener {

    public SigRewardListener(SigRewardHolder holder, String posId, String rid, AdLoadCallback callback,
                             CJRewardListener rewardListener, Activity activity, String cjPosId) {
        super(holder, posId, rid, callback, rewardListener);
        sdkType = 9;
    }

    @Override
    public void onVideoAdLoadSuccess() {
        // Both notices are bound before loaded so the auction result can reach this ad.
        holder.winNotice = holder.rewardVideoAd::sendWinNotification;
        holder.lossNotice = holder.rewardVideoAd::sendLossNotification;
        // A bidding holder answers with the ad's eCPM, otherwise with the configured price.
        loaded(holder.isBidding ? holder.rewardVideoAd.getECPM() : holder.price);
    }

    @Override
    public void onVideoAdLoadError(int code, String msg) {
        failed(code, msg);
    }
}
