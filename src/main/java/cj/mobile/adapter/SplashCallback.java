/*
 * Splash callbacks reuse filled and failed of NativeAdListener, passing a null native listener,
 * and override the three events to go to CJSplashListener instead. The constructor also stores the
 * load callback in the holder, so code that has only the holder can reach it.
 */
package cj.mobile.adapter;

import android.content.Context;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.listener.CJSplashListener;

/**
 * What the splash callbacks of CJSplash share, on the native callbacks' base: a fill keeps the ad's win/loss
 * notices in the holder and answers the load callback with the price (a bid's eCPM, else the configured price); a
 * no fill answers an error; a late answer (after the time-out) is dropped. Show, click and close go to the
 * splash's listener.
 */
public class SplashCallback extends NativeAdListener {
    public final CJSplashListener splashListener;

    public SplashCallback(AdHolder holder, String posId, String requestId, AdLoadCallback callback, Context context,
                          String cjPosId, CJSplashListener listener, int adType) {
        // The native listener is passed as null; the event methods below are overridden and do not
        // use it.
        super(holder, posId, requestId, callback, context, cjPosId, null, adType);
        splashListener = listener;
        // Writing the callback into the holder lets callbacks built later from the holder, such as
        // ToutiaoSplashCallback and HailiangShowCallback, read it.
        holder.callback = callback;
    }

    /** A fill without bid notices. */
    public void loaded(int ecpm) {
        // Uses the holder's current view; subclasses whose ad takes win/loss notices override
        // this.
        filled(holder.view, ecpm, null, null);
    }

    @Override
    public void shown() {
        // Same order as the native show: type, statistic, then the listener, which gets no view.
        callback.onAdType(adType);
        AdStatsReporter.report("show", holder.platform, posId, requestId, cjPosId);
        splashListener.onShow();
    }

    @Override
    public void clicked() {
        AdStatsReporter.report("click", holder.platform, posId, requestId, cjPosId);
        splashListener.onClick();
    }

    @Override
    public void closed() {
        // No statistic is reported for a close.
        splashListener.onClose();
    }
}
