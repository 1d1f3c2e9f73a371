// Stand-in for the zy ad network's entry (an ad service, not rebuilt): its start.
package com.octopus.group;

import android.content.Context;

public class OctopusAd {
    public static String appId;

    public static void init(Context context, String appId) {
        OctopusAd.appId = appId;
    }
}
