// Stand-in for Baidu Mobads (百度联盟, bd) SDK's start: records the app sid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static String appSid;

    public static void init(Context context, String sid) {
        appSid = sid;
    }
}
