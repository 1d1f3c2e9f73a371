// Stand-in for the csj ad network's ad loader (an ad service, not rebuilt): fills from the shared fill table
// (stub.ads.FillTable).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stub.ads.FillTable;

public class TTAdNative {
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String id = slot.getCodeId();
        FillTable.load(id, ecpm -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, id, ecpm))),
                () -> listener.onError(20001, "没有广告"));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
        ad.load(() -> listener.onRewardVideoAdLoad(ad), listener::onError);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
        ad.load(() -> listener.onFullScreenVideoAdLoad(ad), listener::onError);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    /**
     * The timeout is ignored here; the real loader gives up with an error once it passes.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        TTSplashAd ad = new TTSplashAd(context, slot.getCodeId());
        ad.load(() -> listener.onSplashAdLoad(ad), listener::onError);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }
}
