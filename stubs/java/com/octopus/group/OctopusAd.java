/* Stand-in for the zy ad SDK (not the real SDK): its start. */
package com.octopus.group;

import android.content.Context;

public class OctopusAd {
    public static String appId;

    public static void init(Context context, String appId) {
        OctopusAd.appId = appId;
    }
}
