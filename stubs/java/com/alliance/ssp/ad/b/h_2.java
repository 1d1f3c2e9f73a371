// Stand-in for the yt ad network's entry (an ad service, not rebuilt; obfuscated name): b() is the SDK, a(context)
// an ad loader.
package com.alliance.ssp.ad.b;

import android.content.Context;

public class h_2 {
    private static final h_2 SDK = new h_2();
    public String appId;

    public static h_2 b() {
        return SDK;
    }

    public void init(Context context, String id) {
        appId = id;
    }

    public e_2 a(Context context) {
        return new e_2(context);
    }
}
