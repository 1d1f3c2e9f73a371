// Stand-in for the csj ad network's loaded splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared
// fill table, under the names the splash side calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stub.ads.StubSplash;

public class TTSplashAd extends StubSplash {
    private final Context context;

    public interface AdInteractionListener extends StubSplash.Interaction {
    }

    TTSplashAd(Context context, String codeId) {
        super("csj", codeId, null, null);
        this.context = context;
    }

    public View getSplashView() {
        return view(context);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        interaction = listener;
    }
}
