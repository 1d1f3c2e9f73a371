/*
 * Turns the zy rewarded video SDK's load result into loaded or failed on the base reward listener.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.octopus.group.RewardedVideoAdListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/**
 * zy 激励视频监听
 */
public class ZyRewardListener extends BaseRewardListener<ZyRewardHolder> implements RewardedVideoAdListener {

    public ZyRewardListener(ZyRewardHolder holder, String cjPosId, String rid, Activity activity,
                            CJRewardListener rewardListener, String posId, AdLoadCallback callback) {
        super(holder, posId, rid, callback, rewardListener);
    }

    @Override
    public void onRewardVideoAdLoaded() {
        // The SDK's loaded callback carries no price, so the holder's set price is reported.
        loaded(holder.price);
    }

    @Override
    public void onRewardVideoAdFailedToLoad(int code) {
        // The SDK gives only a code, so the message is empty.
        failed(code, "");
    }
}
