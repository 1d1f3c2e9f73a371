/*
 * Connects a WindMill splash load to SplashCallback, registering as the SDK's WMSplashAdListener
 * with the holder, ids, load callback and splash listener; the holder answers under "bid".
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.windmill.sdk.splash.WMSplashAdListener;

/** WindMill's ("bid") splash callback of CJSplash. */
public class WindmillSplashCallback extends SplashCallback implements WMSplashAdListener {
    public WindmillSplashCallback(WmRewardHolder ad, AdLoadCallback callback, Activity activity, String cjPosId,
                                  String posId, String requestId, CJSplashListener listener) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 0);
    }
}
