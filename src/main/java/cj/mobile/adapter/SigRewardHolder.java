/*
 * Keeps a sig load's reward video, splash and splash load count under the platform "sig".
 */
package cj.mobile.adapter;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

/** One sig load of an ad class. */
public class SigRewardHolder extends AdHolder {
    public WindRewardVideoAd rewardVideoAd;

    public SigRewardHolder() {
        super("sig");
    }

    /** Clears the previous round before the holder is reused. */
    public void reset() {
        // Clearing the map means no answer state of the last round carries over into the next.
        respondedMap.clear();
        winNotice = null;
        lossNotice = null;
    }

    /**
     * Reports a lost auction with the winning price and the winner through lost.
     */
    public void notifyLoss(int winPrice, String winner) {
        lost(winPrice, winner);
    }

    /** The splash (CJSplash). */
    public WindSplashAD splashAd;
    public int loadTime;
}
