/* Stand-in for the zy ad SDK (not the real SDK): the rewarded video's listener. */
package com.octopus.group;

import stub.ads.VideoListener;

public interface RewardedVideoAdListener extends VideoListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoAdFailedToLoad(int code);
}
