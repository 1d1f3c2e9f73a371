/*
 * Answers a sig splash load with the holder's view, the given eCPM and the win and loss methods of
 * the holder's WindSplashAD.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;

/** sig's splash callback of CJSplash. */
public class SigmobSplashCallback extends SplashCallback implements WindSplashADListener {
    public SigmobSplashCallback(SigRewardHolder ad, Activity activity, String cjPosId, String posId, String requestId,
                                CJSplashListener listener, AdLoadCallback callback) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 0);
    }

    @Override
    public void loaded(int ecpm) {
        WindSplashAD ad = ((SigRewardHolder) holder).splashAd;
        filled(holder.view, ecpm, ad::win, ad::loss);
    }
}
