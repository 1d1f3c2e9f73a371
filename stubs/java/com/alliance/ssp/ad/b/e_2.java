// Stand-in for the Alliance SSP (yt) SDK's ad loader (obfuscated name): m(...) loads a native express ad from
// the shared fill table (stub.ads.FillTable).
package com.alliance.ssp.ad.b;

import android.app.Activity;
import android.content.Context;

import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;

import stub.ads.FillTable;

public class e_2 {
    final Context context;

    e_2(Context context) {
        this.context = context;
    }

    public void m(g_2 slot, Object unused, SAExpressFeedAd.LoadListener listener) {
        FillTable.load(slot.posId, ecpm -> listener.onResponse(new SAExpressFeedAd(context, slot.posId, ecpm)),
                () -> listener.onError(1002, "没有广告"));
    }

    private SARewardVideoAd rewardVideoAd;

    /** Loads a rewarded video; showRewardAd shows the last one loaded. */
    public void n(g_2 slot, SARewardVideoAd.LoadListener listener) {
        SARewardVideoAd ad = rewardVideoAd = new SARewardVideoAd(slot.posId);
        ad.load(() -> listener.onResponse(ad), listener::onError);
    }

    public void showRewardAd(Activity activity) {
        rewardVideoAd.showOn(activity);
    }
}
