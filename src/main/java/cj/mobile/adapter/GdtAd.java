/*
 * Keeps, per gdt load, every native express view received, the reward video, the splash and its
 * load count under the platform "gdt".
 */
package cj.mobile.adapter;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.List;
import com.qq.e.ads.splash.SplashAD;

/** One gdt load of an ad class. */
public class GdtAd extends AdHolder {
    /**
     * Grows by one on every native load answered by GdtAdListener.
     */
    public List<NativeExpressADView> adViews = new ArrayList<>();

    public GdtAd() {
        super("gdt");
    }

    /**
     * Reports a lost auction with the winning price and the winner through lost.
     */
    public void notifyLoss(int winPrice, boolean bidding, String winner) {
        lost(winPrice, winner);
    }

    public RewardVideoAD rewardVideoAD;
    /** The splash (CJSplash). */
    public SplashAD gdtAd;
    public int loadTime;
}
