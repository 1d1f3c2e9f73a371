// Stand-in for the sig ad network's entry (an ad service, not rebuilt): its started singleton; its options field is
// "c".
package com.sigmob.windad;

import android.content.Context;

import stub.ads.Video;

public class WindAds {
    private static final WindAds ADS = new WindAds();
    private WindAdOptions c;

    public static WindAds sharedAds() {
        return ADS;
    }

    /** Starts the SDK; its videos show over the resumed activity. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        c = options;
        Video.track(context);
        // Always true here, though the sig SDK's start can return false.
        return true;
    }
}
