// Stand-in for the zy ad network's rewarded video listener (an ad service, not rebuilt).
package com.octopus.group;

import stub.ads.VideoListener;

public interface RewardedVideoAdListener extends VideoListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoAdFailedToLoad(int code);
}
