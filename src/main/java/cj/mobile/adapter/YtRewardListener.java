/*
 * Passes the yt rewarded video SDK's load result to the base reward listener and keeps the loaded
 * ad on the holder.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.alliance.ssp.ad.api.reward.SARewardVideoAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/** yt 激励视频监听 */
public class YtRewardListener extends BaseRewardListener<YtAd> implements SARewardVideoAd.LoadListener, SARewardVideoAd.InteractionListener {
    public YtRewardListener(YtAd holder, String posId, String rid, AdLoadCallback callback, Activity activity,
                            String cjPosId, CJRewardListener rewardListener) {
        super(holder, posId, rid, callback, rewardListener);
        sdkType = 27;
    }

    @Override
    public void onResponse(SARewardVideoAd ad) {
        // The ad is stored on the holder before loaded is called, so it is in place when the load
        // is reported.
        holder.loadedAd = ad;
        ad.setInteractionListener(this);
        // In bidding the ad's own eCPM is the price; otherwise the holder's set price is used,
        // e.g. isBidding false and price 300 reports 300.
        loaded(holder.isBidding ? ad.getECPM() : holder.price);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }
}
