/*
 * Answers a csj reward video load through BaseRewardListener: the loaded ad is kept in the holder
 * with this object as its interaction listener, and the load is answered with the holder's
 * configured price; an error answers as failed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/** csj 激励视频监听 */
public class CsjRewardListener extends BaseRewardListener<CsjAd> implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    public CsjRewardListener(CsjAd holder, String posId, String rid, AdLoadCallback callback, Activity activity,
                             String cjPosId, CJRewardListener rewardListener) {
        super(holder, posId, rid, callback, rewardListener);
        // The sdk type code is set after the base constructor, which takes no such argument.
        sdkType = 13;
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        holder.rewardVideoAd = ad;
        ad.setRewardAdInteractionListener(this);
        // The configured price is answered whether or not the holder bids, unlike the gdt, ks, qm
        // and sig reward listeners.
        loaded(holder.price);
    }

    @Override
    public void onError(int code, String message) {
        failed(code, message);
    }
}
