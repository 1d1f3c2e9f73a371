/*
 * Connects a zy splash load to SplashCallback, registering as the SDK's SplashAdListener with the
 * zy holder, ids, load callback and splash listener.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.octopus.group.SplashAdListener;

/** zy's splash callback of CJSplash. */
public class OctopusSplashCallback extends SplashCallback implements SplashAdListener {
    public OctopusSplashCallback(ZyRewardHolder ad, String posId, String requestId, AdLoadCallback callback,
                                 CJSplashListener listener, Activity activity, String cjPosId) {
        super(ad, posId, requestId, callback, activity, cjPosId, listener, 0);
    }
}
