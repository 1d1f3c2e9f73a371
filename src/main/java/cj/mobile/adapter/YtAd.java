/*
 * Keeps a yt load's loaders and its loaded reward video under the platform "yt".
 */
package cj.mobile.adapter;

import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.b.e_2;

/** One yt load of an ad class. */
public class YtAd extends AdHolder {
    public e_2 adLoader;

    public YtAd() {
        super("yt");
    }

    public e_2 rewardAd;
    public SARewardVideoAd loadedAd;
    /** The splash's loader (CJSplash). */
    public e_2 adView;
}
