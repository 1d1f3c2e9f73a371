// Stand-in for the qm ad network's request (an ad service, not rebuilt): it loads the ad its parameters name.
package com.hailiang.advlib.core;

public class IMultiAdRequest {
    public void invokeADV(AdRequestParam param) {
        IMultiAdObject ad = new IMultiAdObject(param.adslotID, param.adType == AdRequestParam.TYPE_REWARD);
        ad.load(() -> param.adLoadListener.onADLoaded(ad), (code, msg) -> param.adLoadListener.onAdFailed(msg));
    }
}
