// Stand-in for the gdt ad network's filled native express ad (an ad service, not rebuilt): its view, eCPM and bid
// notices.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import stub.ads.StubAd;

public class NativeExpressADView extends StubAd {
    private final Context context;

    NativeExpressADView(Context context, String posId, int ecpm, NativeExpressAD.NativeExpressADListener l) {
        super("gdt", posId, ecpm);
        this.context = context;
        events(() -> l.onADExposure(this), () -> l.onADClicked(this), () -> l.onADClosed(this));
    }

    public View getAdView() {
        return view(context);
    }
}
