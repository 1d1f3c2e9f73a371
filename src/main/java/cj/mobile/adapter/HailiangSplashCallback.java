/*
 * Answers a qm splash load: the ad object is stored in the holder and offered as a fill with its
 * eCPM and its own win/loss notification methods; a failure answers with code 0 and the message.
 */
package cj.mobile.adapter;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJSplashListener;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

/** qm's splash load callback of CJSplash: the loaded ad is kept in the holder (its show: HailiangShowCallback). */
public class HailiangSplashCallback extends SplashCallback implements AdRequestParam.ADLoadListener {
    public HailiangSplashCallback(QmRewardHolder ad, String posId, String requestId, AdLoadCallback callback,
                                  CJSplashListener listener) {
        // No context is passed, so the base's context is null for this callback.
        super(ad, posId, requestId, callback, null, ad.cjPosId, listener, 0);
    }

    @Override
    public void onADLoaded(IMultiAdObject ad) {
        ((QmRewardHolder) holder).adObject = ad;
        // The holder's view is offered as it stands; adObject was stored before filled, so it
        // stays even when a late fill is dropped.
        filled(holder.view, ad.getECPM(), ad::sendWinNotification, ad::sendLossNotification);
    }

    @Override
    public void onAdFailed(String msg) {
        failed(0, msg);
    }
}
