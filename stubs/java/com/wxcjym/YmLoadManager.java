/* Stand-in for the ym ad SDK (not the real SDK): loads rewarded videos. */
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
