// Stand-in for the sig ad network's splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared fill
// table, under the names CJSplash calls.
package com.sigmob.windad.Splash;

import stub.ads.StubSplash;

public class WindSplashAD extends StubSplash {
    public int bidFloor;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super("sig", request.placementId, listener, listener);
    }

    public void setBidFloor(int price) {
        // Loads ignore this floor, unlike the sig SDK's.
        bidFloor = price;
    }

    public void loadAd() {
        load();
    }
}
