// Stand-in for the bd ad network's start (an ad service, not rebuilt): records the app sid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static String appSid;

    public static void init(Context context, String sid) {
        appSid = sid;
    }
}
