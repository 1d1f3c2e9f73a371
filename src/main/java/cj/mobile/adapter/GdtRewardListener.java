/*
 * Answers a gdt reward video load through BaseRewardListener; onADLoad reads the holder's
 * rewardVideoAD, so that must be set in the holder before the load starts.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/** gdt 激励视频监听 */
public class GdtRewardListener extends BaseRewardListener<GdtAd> implements RewardVideoADListener {
    public GdtRewardListener(GdtAd holder, String posId, String rid, AdLoadCallback callback,
                             CJRewardListener rewardListener, Activity activity, String cjPosId) {
        super(holder, posId, rid, callback, rewardListener);
        sdkType = 16;
    }

    @Override
    public void onADLoad() {
        // The notices are bound to this load's ad before loaded, so a later win or loss reaches
        // it.
        holder.winNotice = holder.rewardVideoAD::sendWinNotification;
        holder.lossNotice = holder.rewardVideoAD::sendLossNotification;
        // A bidding holder answers with the ad's eCPM, otherwise with the configured price: with
        // isBidding false and a price of 300, 300 is answered.
        loaded(holder.isBidding ? holder.rewardVideoAD.getECPM() : holder.price);
    }

    @Override
    public void onNoAD(int code, String msg) {
        failed(code, msg);
    }
}
