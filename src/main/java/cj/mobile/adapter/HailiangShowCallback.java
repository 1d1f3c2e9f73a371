/*
 * Forwards the events of an already loaded qm splash to SplashCallback, taking ids, load callback
 * and splash listener from the holder filled at load time.
 */
package cj.mobile.adapter;

import android.view.ViewGroup;

import com.hailiang.advlib.core.IMultiAdObject;

/** The events of qm's splash shown by CJSplash into the group: show, click and close go to the splash's listener. */
public class HailiangShowCallback extends SplashCallback implements IMultiAdObject.SplashEventListener {
    public HailiangShowCallback(QmRewardHolder ad, ViewGroup group) {
        // The context comes from the group the splash is shown in, and the holder's selfListener
        // receives the events.
        super(ad, ad.posId, ad.requestId, ad.callback, group.getContext(), ad.cjPosId, ad.selfListener, 0);
    }

    @Override
    public void onShow() {
        shown();
    }

    /**
     * Video start, reward and video end have no splash counterpart and are ignored.
     */
    @Override
    public void onVideoStart() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onClick() {
        clicked();
    }

    @Override
    public void onClose() {
        closed();
    }
}
