// Stand-in for the ym ad network's load manager (an ad service, not rebuilt): loads rewarded videos.
package com.wxcjym;

public class YmLoadManager {
    public interface RewardAdListener {
        void onRewardAdLoad(YmRewardAd ad);

        void onError(int code, String msg);
    }

    public void loadRewardAd(YmScene scene, RewardAdListener listener) {
        YmRewardAd ad = new YmRewardAd(scene.posId);
        ad.load(() -> listener.onRewardAdLoad(ad), listener::onError);
    }
}
