/*
 * Keeps a qm load's ad object together with what its later show needs, the position id, reward
 * listener and splash listener, under the platform "qm".
 */
package cj.mobile.adapter;

import com.hailiang.advlib.core.IMultiAdObject;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

/** One qm load of an ad class. */
public class QmRewardHolder extends AdHolder {
    public String cjPosId;
    public CJRewardListener listener;
    public IMultiAdObject adObject;

    public QmRewardHolder() {
        super("qm");
    }

    /**
     * Reports a lost auction with the winning price and the winner through lost.
     */
    public void notifyLoss(int winPrice, String winner) {
        lost(winPrice, winner);
    }

    /** The splash's listener (CJSplash). */
    public CJSplashListener selfListener;
}
