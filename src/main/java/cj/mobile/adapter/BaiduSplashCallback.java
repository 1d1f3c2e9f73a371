package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

/** bd's splash callback of CJSplash. */
public class BaiduSplashCallback extends SplashCallback implements SplashInteractionListener {
    public BaiduSplashCallback(BaiduAd ad, String posId, String requestId, AdLoadCallback callback,
                               CJSplashListener listener, Activity activity, String cjPosId) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 21);
    }

    @Override
    public void loaded(int ecpm) {
        SplashAd ad = ((BaiduAd) holder).splashAd;
        filled(holder.view, ecpm, ad::win, ad::loss);
    }
}
