/*
 * Answers a gdt splash load with the view already in the holder and the given eCPM, binding the
 * fill's win and loss to the holder's SplashAD.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/** gdt's splash callback of CJSplash. */
public class GdtSplashCallback extends SplashCallback implements SplashADListener {
    public GdtSplashCallback(GdtAd ad, CJSplashListener listener, String posId, String requestId,
                             AdLoadCallback callback, Activity activity, String cjPosId) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 16);
    }

    @Override
    public void loaded(int ecpm) {
        SplashAD ad = ((GdtAd) holder).gdtAd;
        filled(holder.view, ecpm, ad::win, ad::loss);
    }
}
