/* Stand-in for the bd ad SDK (not the real SDK): the interstitial's listener. */
package com.baidu.mobads.sdk.api;

import stub.ads.VideoListener;

public interface ExpressInterstitialListener extends VideoListener {
    void onADLoaded();

    void onAdFailed(int code, String msg);
}
