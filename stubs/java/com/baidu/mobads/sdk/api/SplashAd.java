// Stand-in for the bd ad network's splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared fill
// table, under the names CJSplash calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import stub.ads.StubSplash;

public class SplashAd extends StubSplash {
    public final RequestParameters parameters;
    public String appSid;
    public int bidFloor;

    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        super("bd", posId, listener, listener);
        this.parameters = parameters;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setBidFloor(int price) {
        bidFloor = price;
    }
}
