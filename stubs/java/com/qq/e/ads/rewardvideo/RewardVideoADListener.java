// Stand-in for the gdt ad network's rewarded video listener (an ad service, not rebuilt).
package com.qq.e.ads.rewardvideo;

import stub.ads.VideoListener;

public interface RewardVideoADListener extends VideoListener {
    void onADLoad();

    void onNoAD(int code, String msg);
}
