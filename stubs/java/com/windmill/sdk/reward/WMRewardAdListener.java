/* Stand-in for the wm ad SDK (not the real SDK): the rewarded video's listener. */
package com.windmill.sdk.reward;

import stub.ads.VideoListener;

public interface WMRewardAdListener extends VideoListener {
    void onVideoAdLoadSuccess();

    void onVideoAdLoadError(int code, String msg);
}
