package cj.mobile.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/** bd 激励视频监听 */
public class BdRewardListener extends BaseRewardListener<BaiduAd> implements RewardVideoAd.RewardVideoAdListener {
    public BdRewardListener(BaiduAd holder, Activity activity, String cjPosId, String posId, String rid,
                            CJRewardListener rewardListener, AdLoadCallback callback) {
        super(holder, posId, rid, callback, rewardListener);
        sdkType = 21;
    }

    @Override
    public void onAdLoaded() {
        holder.winNotice = holder.rewardVideoAd::sendWinNotification;
        holder.lossNotice = holder.rewardVideoAd::sendLossNotification;
        loaded(holder.isBidding ? holder.rewardVideoAd.getECPM() : holder.price);
    }

    @Override
    public void onAdFailed(String msg) {
        failed(0, msg);
    }
}
