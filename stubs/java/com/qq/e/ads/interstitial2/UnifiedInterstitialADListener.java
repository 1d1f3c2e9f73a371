// Stand-in for the gdt ad network's interstitial listener (an ad service, not rebuilt).
package com.qq.e.ads.interstitial2;

import stub.ads.VideoListener;

public interface UnifiedInterstitialADListener extends VideoListener {
    void onADReceive();

    void onNoAD(int code, String msg);
}
