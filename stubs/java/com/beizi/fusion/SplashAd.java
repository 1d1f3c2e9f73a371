// Stand-in for the as ad network's splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared fill
// table, under the names CJSplash calls; it loads only once the network's app id is set (com.beizi.fusion.d.b_2).
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.d.b_2;

import stub.ads.FillTable;
import stub.ads.StubSplash;

public class SplashAd extends StubSplash {
    public SplashAd(Context context, View skipView, String posId, AdListener listener, long timeout) {
        super("as", posId, listener, listener);
    }

    public void loadAd() {
        if (b_2.a()) {
            load();
        } else {
            FillTable.post(() -> load.failed(10001, "app id not set"));
        }
    }
}
