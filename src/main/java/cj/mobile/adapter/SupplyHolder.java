package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.supply.SupplyLoader;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.core.SdkConfig;
import cj.mobile.f.SplashViewWrapper;
import cj.mobile.listener.CJSplashListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The supply ("sup") load: the ad server's own ad, asked for when a position fills nothing and "fp" >= 1. */
public class SupplyHolder extends AdHolder {
    public int fillPolicy;
    public SupplyLoader loader;

    public SupplyHolder() {
        super("sup");
    }

    /** The splash's supply ad (CJSplash), set when it filled. */
    public SplashViewWrapper splashWrapper;

    /**
     * The splash's supply load: asks the ad server for the position's supply ad; a fill answers the callback as
     * "sup" with the ad's price, anything else as an error. Its show events go to the splash's listener.
     */
    public void load(Activity activity, String cjPosId, String requestId, CJSplashListener listener, AdLoadCallback callback) {
        splashWrapper = null;
        this.requestId = requestId;
        SplashCallback events = new SplashCallback(this, platform, requestId, callback, activity, cjPosId, listener, 0);
        respondedMap.put(platform, Boolean.FALSE);
        AdStatsReporter.reportLoad(platform, platform, requestId);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", SdkConfig.appKey);
        map.put("advertId", cjPosId);
        map.put("rId", requestId);
        AdStatsReporter.post(activity, "https://api.adserver.example/ad/supply", map, new HttpCallback() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    JSONObject data = object.optJSONObject("data");
                    if (object.optInt("code") != 1 || data == null) {
                        fail(platform, object.optInt("code") + "-" + object.optString("message"));
                        return;
                    }
                    splashWrapper = new SplashViewWrapper(activity, data, events);
                    price = data.optInt("price");
                    events.loaded(price);
                } catch (JSONException e) {
                    fail(platform, e.getMessage());
                }
            }

            @Override
            public void onFailure(IOException e) {
                fail(platform, e.getMessage());
            }
        });
    }
}
