/*
 * Holds one zy load's ad objects on top of AdHolder, which is given the platform name zy.
 */
package cj.mobile.adapter;

import com.octopus.group.RewardedVideoAd;
import com.octopus.group.SplashAd;

/** One zy load of an ad class. */
public class ZyRewardHolder extends AdHolder {
    public RewardedVideoAd rewardedVideoAd;

    public ZyRewardHolder() {
        super("zy");
    }

    /** The splash (CJSplash). */
    public SplashAd ad;
}
