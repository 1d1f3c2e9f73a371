// Stand-in for the csj ad network's filled native express ad (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stub.ads.StubAd;

public class TTNativeExpressAd extends StubAd {
    private final Context context;

    TTNativeExpressAd(Context context, String codeId, int ecpm) {
        super("csj", codeId, ecpm);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        events(() -> l.onAdShow(getExpressAdView(), 0), () -> l.onAdClicked(getExpressAdView(), 0), l::onAdDismiss);
    }

    /**
     * Empty here; the real ad renders and reports success or failure to its interaction listener.
     */
    public void render() {
    }

    public View getExpressAdView() {
        return view(context);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }
}
