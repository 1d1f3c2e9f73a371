// Stand-in for the wm ad network's rewarded video listener (an ad service, not rebuilt).
package com.windmill.sdk.reward;

import stub.ads.VideoListener;

public interface WMRewardAdListener extends VideoListener {
    void onVideoAdLoadSuccess();

    void onVideoAdLoadError(int code, String msg);
}
