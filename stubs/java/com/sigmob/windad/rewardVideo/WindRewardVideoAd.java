// Stand-in for the sig ad network's rewarded video (an ad service, not rebuilt): on the shared fill table
// (stub.ads.Video), shown over the resumed activity.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

import stub.ads.Video;

public class WindRewardVideoAd extends Video {
    private WindRewardVideoAdListener adListener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super("sig", request.placementId, true);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.adListener = listener;
        this.listener = listener;
    }

    /**
     * Empty: the floor is dropped, while the sig SDK bids with it.
     */
    public void setBidFloor(int bidFloor) {
    }

    public void loadAd() {
        load(adListener::onVideoAdLoadSuccess, adListener::onVideoAdLoadError);
    }

    public void show(Map<String, String> options) {
        showOn(top);
    }
}
