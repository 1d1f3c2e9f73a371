/*
 * Receives a csj native express load and its interaction events and routes both to
 * NativeAdListener: a load renders the first ad and offers its view, eCPM and win/loss methods as
 * a fill, an error answers as failed, and show, click and dismiss go to the ad class's listener.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.View;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJNativeExpressListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** csj's native express callback of CJNativeExpress. */
public class CsjAdListener extends NativeAdListener implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {
    public CsjAdListener(CsjAd holder, String posId, String requestId, AdLoadCallback callback, Activity activity,
                         String cjPosId, CJNativeExpressListener listener) {
        super(holder, posId, requestId, callback, activity, cjPosId, listener, 13);
    }

    @Override
    public void onError(int code, String message) {
        failed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad is used; the list must hold at least one, since get(0) throws on an
        // empty list.
        TTNativeExpressAd ad = ads.get(0);
        // Set before render so the ad's show, click and dismiss events come back to this object.
        ad.setExpressInteractionListener(this);
        ad.render();
        // The ad is kept in the holder only when the fill was accepted; a dropped late fill leaves
        // tnea unchanged.
        if (filled(ad.getExpressAdView(), ad.getECPM(), ad::win, ad::loss)) {
            ((CsjAd) holder).tnea = ad;
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        clicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        shown();
    }

    @Override
    public void onAdDismiss() {
        closed();
    }
}
