// Stand-in for the gdt ad network's splash ad (an ad service, not rebuilt): stub.ads.StubSplash on the shared fill
// table, under the names CJSplash calls.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import stub.ads.StubSplash;

public class SplashAD extends StubSplash {
    /**
     * fetchDelay, the gdt SDK's load timeout, is ignored here.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super("gdt", posId, listener, listener);
    }

    public void fetchAdOnly() {
        load();
    }

    public void showAd(ViewGroup group) {
        show(group);
    }
}
