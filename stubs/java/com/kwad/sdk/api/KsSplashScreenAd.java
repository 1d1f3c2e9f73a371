// Stand-in for the ks ad network's loaded splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared
// fill table, under the names the splash side calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stub.ads.StubSplash;

public class KsSplashScreenAd extends StubSplash {
    private final KsLoadManager.SplashScreenAdListener listener;

    public interface SplashScreenAdInteractionListener extends StubSplash.Interaction {
    }

    KsSplashScreenAd(String posId, KsLoadManager.SplashScreenAdListener listener) {
        super("ks", posId, null, null);
        this.listener = listener;
    }

    @Override
    protected void filled(int ecpm) {
        listener.onSplashScreenAdLoad(this);
    }

    @Override
    protected void noFill(int code, String msg) {
        listener.onError(code, msg);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        interaction = listener;
        return view(context);
    }
}
