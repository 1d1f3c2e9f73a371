package cj.mobile;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.core.LogUtil;
import cj.mobile.core.SdkConfig;
import cj.mobile.listener.CJInterstitialListener;

/**
 * 插屏广告：向广告服务器要该广告位的配置，经各平台（gdt、csj）的插屏加载其竞品列表与 bidding 列表的每一条，
 * 全部返回后以最高价的一条为 load 成功；showAd 展示它。竞品按配置价格，bidding 按平台返回的价格。
 */
public class CJInterstitial {
    private CJInterstitialListener listener;
    private Entry best;
    private int pending;

    public void loadAd(Activity activity, String id, CJInterstitialListener listener) {
        this.listener = listener;
        best = null;
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", SdkConfig.appKey);
        map.put("advertId", id);
        AdStatsReporter.post(activity, "https://api.adserver.example/ad/map", map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                listener.onError("CJ-10001", "网络状态较差，请稍后重试~");
            }

            @Override
            public void onResponse(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    if (object.optInt("code") != 1) {
                        listener.onError("CJ-" + object.optInt("code"), object.optString("message"));
                        return;
                    }
                    JSONArray data = object.optJSONArray("data");
                    JSONArray bid = object.optJSONArray("bid");
                    pending = (data == null ? 0 : data.length()) + (bid == null ? 0 : bid.length()) + 1;
                    for (int i = 0; data != null && i < data.length(); i++) {
                        load(activity, data.getJSONObject(i), false);
                    }
                    for (int i = 0; bid != null && i < bid.length(); i++) {
                        load(activity, bid.getJSONObject(i), true);
                    }
                    answered();
                } catch (JSONException e) {
                    listener.onError("CJ-10002", "数据解析失败");
                }
            }
        });
    }

    public boolean isValid() {
        return best != null && pending == 0;
    }

    public void showAd(Activity activity) {
        if (isValid()) {
            Entry shown = best;
            best = null;
            shown.show.accept(activity);
        }
    }

    /** Loads one config entry through its network's interstitial; one that cannot load answers at once. */
    private void load(Activity activity, JSONObject item, boolean bidding) {
        String plat = item.optString("plat").split("-")[0];
        String id = item.optString("id").trim();
        Entry entry = new Entry(plat, id, bidding ? -1 : item.optInt("sort"));
        LogUtil.debug("interstitial-load", plat + "-" + id);
        if (plat.equals("gdt") && SdkConfig.gdtInit) {
            (entry.gdt = new UnifiedInterstitialAD(activity, id, entry)).loadAD();
        } else if (plat.equals("csj") && SdkConfig.csjInit) {
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(id).build(), entry);
        } else {
            LogUtil.info("interstitial", plat + "-" + id + "-未初始化，跳过");
            answered();
        }
    }

    /** One entry answered; after the last, the best fill loads (or CJ-10004). */
    private void answered() {
        if (--pending > 0) {
            return;
        }
        if (best != null) {
            listener.onLoad();
        } else {
            listener.onError("CJ-10004", "广告填充失败，请稍后尝试~");
        }
    }

    private class Entry implements UnifiedInterstitialADListener,
            TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        final String plat;
        final String id;
        /** The config price of a waterfall entry; -1 for a bidding entry, which takes the network's price. */
        int price;
        Consumer<Activity> show;
        UnifiedInterstitialAD gdt;

        Entry(String plat, String id, int price) {
            this.plat = plat;
            this.id = id;
            this.price = price;
        }

        void filled(int ecpm, Consumer<Activity> show) {
            if (price < 0) {
                price = ecpm;
            }
            this.show = show;
            if (best == null || price > best.price) {
                best = this;
            }
            answered();
        }

        void failed(int code, String msg) {
            LogUtil.info("interstitial", plat + "-" + id + "-" + code + "-" + msg);
            answered();
        }

        @Override
        public void onADReceive() {
            filled(gdt.getECPM(), gdt::show);
        }

        @Override
        public void onNoAD(int code, String msg) {
            failed(code, msg);
        }

        @Override
        public void onError(int code, String msg) {
            failed(code, msg);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            ad.setFullScreenVideoAdInteractionListener(this);
            filled(ad.getECPM(), ad::showFullScreenVideoAd);
        }

        @Override
        public void onShow() {
            listener.onShow();
        }

        @Override
        public void onClick() {
            listener.onClick();
        }

        @Override
        public void onClose() {
            listener.onClose();
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onVideoEnd() {
        }
    }
}
