/* Stand-in for the gdt ad SDK (not the real SDK): the rewarded video's listener. */
package com.qq.e.ads.rewardvideo;

import stub.ads.VideoListener;

public interface RewardVideoADListener extends VideoListener {
    void onADLoad();

    void onNoAD(int code, String msg);
}
