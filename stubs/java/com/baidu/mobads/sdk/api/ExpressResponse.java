// Stand-in for the bd ad network's filled native express ad (an ad service, not rebuilt).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import stub.ads.StubAd;

public class ExpressResponse extends StubAd {
    private final Context context;

    ExpressResponse(Context context, String adPlaceId, int ecpm) {
        super("bd", adPlaceId, ecpm);
        this.context = context;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    /**
     * Empty here; the real ad renders and reports the result to its listener.
     */
    public void render() {
    }

    public View getExpressAdView() {
        return view(context);
    }

    public void setInteractionListener(ExpressInteractionListener l) {
        events(l::onAdExposed, l::onAdClick, l::onAdClose);
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdClose();
    }
}
