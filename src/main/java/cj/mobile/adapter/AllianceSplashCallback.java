package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.alliance.ssp.ad.api.splash.SplashAdListener;

/** yt's splash callback of CJSplash. */
public class AllianceSplashCallback extends SplashCallback implements SplashAdListener {
    public AllianceSplashCallback(YtAd ad, String posId, String requestId, AdLoadCallback callback,
                                  CJSplashListener listener, Activity activity, String cjPosId) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 27);
    }
}
