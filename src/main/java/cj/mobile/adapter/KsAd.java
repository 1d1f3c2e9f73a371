/*
 * Keeps a ks load's token, reward video, orientation flag and splash load count under the platform
 * "ks", and starts the ks SDK.
 */
package cj.mobile.adapter;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;

/** One ks load of an ad class. */
public class KsAd extends AdHolder {
    public String token;

    public KsAd() {
        super("ks");
    }

    /**
     * Initialises the ks SDK with the given context and app id each time it is called.
     */
    public void initSdk(Context context, String appId) {
        KsAdSDK.init(context, appId);
    }

    /**
     * Reports a lost auction with the winning price and the winner through lost.
     */
    public void notifyLoss(int winPrice, String winner) {
        lost(winPrice, winner);
    }

    public KsRewardVideoAd rewardVideoAd;
    public boolean landscape;
    /** The splash's load count (CJSplash). */
    public int loadTime;
}
