// Stand-in for the yt ad network's filled native express ad (an ad service, not rebuilt).
package com.alliance.ssp.ad.api.expressfeed;

import android.content.Context;
import android.view.View;

import stub.ads.StubAd;

public class SAExpressFeedAd extends StubAd {
    private final Context context;

    public SAExpressFeedAd(Context context, String posId, int ecpm) {
        super("yt", posId, ecpm);
        this.context = context;
    }

    public View getExpressAdView() {
        return view(context);
    }

    public void setInteractionListener(InteractionListener l) {
        events(l::onAdShow, l::onAdClick, l::onAdClose);
    }

    public interface LoadListener {
        void onError(int code, String msg);

        void onResponse(SAExpressFeedAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
