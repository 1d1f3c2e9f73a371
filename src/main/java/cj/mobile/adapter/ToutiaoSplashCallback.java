/*
 * Receives a csj splash load: the ad is stored in the holder, takes this object as its interaction
 * listener and is answered through the base loaded with its eCPM; an error answers as failed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJSplashListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/** csj's splash callback of CJSplash: the loaded ad is kept in the holder, its events come here. */
public class ToutiaoSplashCallback extends SplashCallback implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    public ToutiaoSplashCallback(CsjAd ad, String posId, String requestId, Activity activity, String cjPosId,
                                 CJSplashListener listener) {
        // The load callback is read from the holder, so it must be set there before this is built.
        super(ad, posId, requestId, ad.callback, activity, cjPosId, listener, 13);
    }

    @Override
    public void onError(int code, String message) {
        failed(code, message);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        ((CsjAd) holder).splashAd = ad;
        ad.setSplashInteractionListener(this);
        // The base loaded passes null notices, so this fill carries no win or loss methods.
        loaded(ad.getECPM());
    }
}
