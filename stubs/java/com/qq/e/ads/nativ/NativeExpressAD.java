// Stand-in for the gdt ad network's native express ad loader (an ad service, not rebuilt): fills from the shared
// fill table (stub.ads.FillTable).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import stub.ads.FillTable;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * count is ignored: a fill always hands the listener a one-item list, where the gdt SDK loads
     * up to count ads.
     */
    public void loadAD(int count) {
        FillTable.load(posId, ecpm -> listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, posId, ecpm, listener))),
                () -> listener.onNoAD(new AdError(5004, "没有广告")));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onNoAD(AdError error);

        void onADExposure(NativeExpressADView ad);

        void onADClicked(NativeExpressADView ad);

        void onADClosed(NativeExpressADView ad);
    }
}
