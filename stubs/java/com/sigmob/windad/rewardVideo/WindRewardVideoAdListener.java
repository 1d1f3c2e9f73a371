// Stand-in for the sig ad network's rewarded video listener (an ad service, not rebuilt).
package com.sigmob.windad.rewardVideo;

import stub.ads.VideoListener;

public interface WindRewardVideoAdListener extends VideoListener {
    void onVideoAdLoadSuccess();

    void onVideoAdLoadError(int code, String msg);
}
