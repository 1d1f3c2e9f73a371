// Stand-in for the yt ad network's ad loader (an ad service, not rebuilt; obfuscated name): m(...) loads a native
// express ad from the shared fill table (stub.ads.FillTable); e(...) loads a splash ad (stub.ads.StubSplash),
// p(activity) and h(group) show it.
package com.alliance.ssp.ad.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.splash.SplashAdListener;

import stub.ads.FillTable;
import stub.ads.StubSplash;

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

    /** The splash ad that e(...) loads (shown by p(activity) and h(group)). */
    public StubSplash splash;

    public void e(g_2 slot, View skipView, int timeout, SplashAdListener listener) {
        (splash = new StubSplash("yt", slot.posId, listener, listener)).load();
    }

    public Activity activity;

    public void p(Activity activity) {
        this.activity = activity;
    }

    public void h(ViewGroup group) {
        splash.show(group);
    }
}
