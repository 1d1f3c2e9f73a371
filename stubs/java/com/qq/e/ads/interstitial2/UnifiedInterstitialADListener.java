/* Stand-in for the gdt ad SDK (not the real SDK): the interstitial's listener. */
package com.qq.e.ads.interstitial2;

import stub.ads.VideoListener;

public interface UnifiedInterstitialADListener extends VideoListener {
    void onADReceive();

    void onNoAD(int code, String msg);
}
