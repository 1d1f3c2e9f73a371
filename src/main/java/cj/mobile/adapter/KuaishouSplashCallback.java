/*
 * Receives a ks splash load: the ad's view, made with this object as its interaction listener, is
 * offered as a fill with its eCPM and win/loss methods, and an error answers as failed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

/** ks's splash callback of CJSplash: the loaded ad's view is kept in the holder, its events come here. */
public class KuaishouSplashCallback extends SplashCallback
        implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {
    public KuaishouSplashCallback(KsAd ad, String posId, String requestId, AdLoadCallback callback, Activity activity,
                                  CJSplashListener listener, String cjPosId) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 19);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        // The view is built before filled runs, so a late answer still builds it but does not keep
        // it in the holder.
        filled(ad.getView(context, this), ad.getECPM(), ad::win, ad::loss);
    }
}
