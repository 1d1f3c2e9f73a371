package cj.mobile.adapter;

import com.octopus.group.RewardedVideoAd;

/** One zy load of an ad class. */
public class ZyRewardHolder extends AdHolder {
    public RewardedVideoAd rewardedVideoAd;

    public ZyRewardHolder() {
        super("zy");
    }
}
