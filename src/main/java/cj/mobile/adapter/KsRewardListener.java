/*
 * Answers a ks reward video load through BaseRewardListener: the first ad is stored in the holder,
 * takes this object as its interaction listener and binds the holder's win/loss notices to its own
 * notification methods before the price is answered.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/** ks 激励视频监听 */
public class KsRewardListener extends BaseRewardListener<KsAd> implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
    public KsRewardListener(KsAd holder, String posId, String rid, AdLoadCallback callback,
                            CJRewardListener rewardListener, Activity activity, String cjPosId) {
        super(holder, posId, rid, callback, rewardListener);
        sdkType = 19;
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
        // The chained assignment leaves the local and the holder holding the same first ad; an
        // empty list throws.
        KsRewardVideoAd ad = holder.rewardVideoAd = ads.get(0);
        ad.setRewardAdInteractionListener(this);
        holder.winNotice = ad::sendWinNotification;
        holder.lossNotice = ad::sendLossNotification;
        // A bidding holder answers with the ad's eCPM, otherwise with the configured price.
        loaded(holder.isBidding ? ad.getECPM() : holder.price);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }
}
