// Stand-in for the jj ad network's entry (an ad service, not rebuilt): its start and its rewarded video request.
package com.jajepay.views;

import android.content.Context;

import com.jajepay.open.IncentiveAd;

public class JjSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        JjSdk.appId = appId;
    }

    public static void requestIncentiveAd(String posId, IncentiveAd.LoadListener listener) {
        IncentiveAd ad = new IncentiveAd(posId);
        ad.load(() -> listener.onIncentiveAdLoad(ad), listener::onError);
    }
}
