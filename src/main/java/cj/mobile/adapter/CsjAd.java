/*
 * Keeps, per csj load, the native express ad, the reward video, the splash and an advert id under
 * the platform "csj", on a holder that is reused across loads.
 */
package cj.mobile.adapter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/** One csj load of an ad class; the holder is reused per position id and reset before each load. */
public class CsjAd extends AdHolder {
    public TTNativeExpressAd tnea;

    public CsjAd() {
        super("csj");
    }

    /**
     * Drops the previous round's ad, view and both bid notices so a new fill starts empty;
     * respondedMap, rewardVideoAd and splashAd are left as they are.
     */
    public void reset() {
        tnea = null;
        view = null;
        winNotice = null;
        lossNotice = null;
    }

    public TTRewardVideoAd rewardVideoAd;
    /** The splash (CJSplash). */
    public TTSplashAd splashAd;
    public String advertId;
}
