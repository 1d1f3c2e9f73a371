// Stand-in for the wm ad network's splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared fill
// table, under the names CJSplash calls.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import stub.ads.StubSplash;

public class WMSplashAd extends StubSplash {
    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super("bid", request.placementId, listener, listener);
    }

    public void loadAdOnly() {
        load();
    }

    public void showAd(ViewGroup group) {
        show(group);
    }
}
