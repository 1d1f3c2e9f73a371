package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJNativeExpressListener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;

import java.util.List;

/** bd's native express callback of CJNativeExpress. */
public class BaiduAdListener extends NativeAdListener implements BaiduNativeManager.ExpressAdListener,
        ExpressResponse.ExpressInteractionListener {
    public BaiduAdListener(BaiduAd holder, String posId, String requestId, AdLoadCallback callback, Activity activity,
                           String cjPosId, CJNativeExpressListener listener) {
        super(holder, posId, requestId, callback, activity, cjPosId, listener, 21);
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> ads) {
        ExpressResponse ad = ads.get(0);
        ad.setInteractionListener(this);
        ad.render();
        filled(ad.getExpressAdView(), Integer.parseInt(ad.getECPMLevel()), ad::win, ad::loss);
    }

    @Override
    public void onNoAd(int code, String msg) {
        failed(code, msg);
    }

    @Override
    public void onAdClick() {
        clicked();
    }

    @Override
    public void onAdExposed() {
        shown();
    }

    @Override
    public void onAdClose() {
        closed();
    }
}
