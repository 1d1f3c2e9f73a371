// Stand-in for the ks ad network's load manager (an ad service, not rebuilt): fills from the shared fill table
// (stub.ads.FillTable).
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stub.ads.FillTable;

/**
 * Fills each request from the local fill table (stub.ads.FillTable) instead of asking the ks ad
 * servers, so feed and rewarded video loads always answer with a one-item list.
 */
public class KsLoadManager {
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        String id = String.valueOf(scene.getPosId());
        FillTable.load(id, ecpm -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(id, ecpm))),
                () -> listener.onError(40003, "没有广告"));
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsRewardVideoAd ad = new KsRewardVideoAd(String.valueOf(scene.getPosId()));
        ad.load(() -> listener.onRewardVideoAdLoad(Collections.singletonList(ad)), listener::onError);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsSplashScreenAd ad = new KsSplashScreenAd(String.valueOf(scene.getPosId()));
        ad.load(() -> listener.onSplashScreenAdLoad(ad), listener::onError);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
