// Stand-in for the ks ad network's loaded splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared
// fill table, under the names the splash side calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stub.ads.StubSplash;

public class KsSplashScreenAd extends StubSplash {
    public interface SplashScreenAdInteractionListener extends StubSplash.Interaction {
    }

    KsSplashScreenAd(String posId) {
        super("ks", posId, null, null);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        interaction = listener;
        return view(context);
    }
}
