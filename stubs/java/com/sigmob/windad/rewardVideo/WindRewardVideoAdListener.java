/* Stand-in for the sig ad SDK (not the real SDK): the rewarded video's listener. */
package com.sigmob.windad.rewardVideo;

import stub.ads.VideoListener;

public interface WindRewardVideoAdListener extends VideoListener {
    void onVideoAdLoadSuccess();

    void onVideoAdLoadError(int code, String msg);
}
