/*
 * Answers a WindMill reward video load through BaseRewardListener with the configured price, and a
 * load error as failed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.windmill.sdk.reward.WMRewardAdListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/**
 * WindMill 激励视频监听
 */
public class WmRewardListener extends BaseRewardListener<WmRewardHolder> implements WMRewardAdListener {

    public WmRewardListener(WmRewardHolder holder, String posId, String rid, AdLoadCallback callback,
                            CJRewardListener rewardListener, Activity activity, String cjPosId) {
        super(holder, posId, rid, callback, rewardListener);
        // The position is marked as not yet answered as soon as the listener is built.
        holder.respondedMap.put(posId, Boolean.FALSE);
    }

    @Override
    public void onVideoAdLoadSuccess() {
        // The configured price is answered even when the holder bids.
        loaded(holder.price);
    }

    @Override
    public void onVideoAdLoadError(int code, String msg) {
        failed(code, msg);
    }
}
