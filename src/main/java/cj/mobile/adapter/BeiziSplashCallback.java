/*
 * Connects a beizi splash load to the shared splash handling of SplashCallback, registering as the
 * SDK's AdListener and handing over the holder, ids, load callback and splash listener.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.beizi.fusion.AdListener;

/** as (beizi)'s splash callback of CJSplash. */
public class BeiziSplashCallback extends SplashCallback implements AdListener {
    public BeiziSplashCallback(BeiziAdState ad, String posId, String requestId, AdLoadCallback callback,
                               CJSplashListener listener, Activity activity, String cjPosId) {
        // The ad type code passed is 0, so a show reports onAdType(0).
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 0);
    }
}
