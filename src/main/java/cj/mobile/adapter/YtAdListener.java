/*
 * Connects the yt express-feed SDK to the native express flow. The SDK's load result becomes
 * failed or filled on the base listener. The ad's show, click and close become shown, clicked and
 * closed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJNativeExpressListener;

import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;

/** yt's native express callback of CJNativeExpress. */
public class YtAdListener extends NativeAdListener implements SAExpressFeedAd.LoadListener, SAExpressFeedAd.InteractionListener {
    public YtAdListener(YtAd holder, String posId, String requestId, AdLoadCallback callback,
                        CJNativeExpressListener listener, Activity activity, String cjPosId) {
        super(holder, posId, requestId, callback, activity, cjPosId, listener, 27);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }

    @Override
    public void onResponse(SAExpressFeedAd ad) {
        ad.setInteractionListener(this);
        // The interaction listener is set before filled, so the ad's later show, click and close
        // come back here. The ad's own win and loss are passed to filled as the bidding outcome
        // callbacks.
        filled(ad.getExpressAdView(), ad.getECPM(), ad::win, ad::loss);
    }

    @Override
    public void onAdShow() {
        shown();
    }

    @Override
    public void onAdClick() {
        clicked();
    }

    @Override
    public void onAdClose() {
        closed();
    }
}
