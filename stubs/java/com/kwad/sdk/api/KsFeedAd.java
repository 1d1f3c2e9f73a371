// Stand-in for the ks ad network's filled feed (native express) ad (an ad service, not rebuilt).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stub.ads.StubAd;

public class KsFeedAd extends StubAd {
    KsFeedAd(String posId, int ecpm) {
        super("ks", posId, ecpm);
    }

    public View getFeedView(Context context) {
        return view(context);
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        events(l::onAdShow, l::onAdClicked, l::onDislikeClicked);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
