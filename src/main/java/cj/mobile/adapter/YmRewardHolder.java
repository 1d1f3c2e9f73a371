/*
 * Keeps the ym reward ad of one load under the platform "ym".
 */
package cj.mobile.adapter;

import com.wxcjym.YmRewardAd;

/** One ym load of an ad class. */
public class YmRewardHolder extends AdHolder {
    public YmRewardAd rewardAd;

    public YmRewardHolder() {
        super("ym");
    }
}
