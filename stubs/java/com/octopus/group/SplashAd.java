// Stand-in for the zy ad network's splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared fill
// table, under the names CJSplash calls.
package com.octopus.group;

import android.content.Context;

import stub.ads.StubSplash;

public class SplashAd extends StubSplash {
    public SplashAd(Context context, String posId, SplashAdListener listener, long timeout) {
        super("zy", posId, listener, listener);
    }

    public void loadAd() {
        load();
    }
}
