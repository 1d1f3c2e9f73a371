/*
 * Receives a gdt native express load and its events: the first loaded view is appended to the
 * holder's list and offered as a fill with its eCPM and win/loss methods, a no-ad answers as
 * failed with the error's code and message, and exposure, click and close go to NativeAdListener's
 * event methods.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJNativeExpressListener;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** gdt's native express callback of CJNativeExpress. */
public class GdtAdListener extends NativeAdListener implements NativeExpressAD.NativeExpressADListener {
    public GdtAdListener(GdtAd holder, String posId, AdLoadCallback callback, String requestId, Activity activity,
                         String cjPosId, CJNativeExpressListener listener) {
        super(holder, posId, requestId, callback, activity, cjPosId, listener, 16);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        // At least one view is expected; get(0) throws on an empty list.
        NativeExpressADView ad = ads.get(0);
        ((GdtAd) holder).adViews.add(ad);
        // The view was added to the list before filled runs, so it stays in the list even when a
        // late fill is dropped.
        filled(ad.getAdView(), ad.getECPM(), ad::win, ad::loss);
    }

    @Override
    public void onNoAD(AdError error) {
        failed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {
        shown();
    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        clicked();
    }

    @Override
    public void onADClosed(NativeExpressADView ad) {
        closed();
    }
}
