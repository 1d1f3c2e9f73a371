/*
 * Runs on SdkConfig.executor and posts the app key to the init address. It reads a JSON answer
 * holding a code and a data list, and starts each listed network by its plat value with the appId
 * that entry carries. initNetwork writes the ids and flags into SdkConfig for the ad classes to
 * read. initSuccess is set only when the whole answer is read without error.
 */
package cj.mobile.core;

import cj.mobile.adapter.BaiduAd;
import cj.mobile.adapter.KsAd;

import com.alliance.ssp.ad.b.h_2;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hailiang.advlib.api.AiClkAdManager;
import com.jajepay.views.JjSdk;
import com.octopus.group.OctopusAd;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.wxcjym.views.YmConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the ad server for the networks' app ids, initialises each network the answer names, sets its flag in
 * SdkConfig, and then initSuccess.
 */
public class InitTask implements Runnable {
    public static final String INIT_URL = "https://api.adserver.example/ad/init";

    @Override
    public void run() {
        // Without a context no SDK can start. SdkConfig.init sets context before handing this task
        // to the executor.
        if (SdkConfig.context == null) {
            return;
        }
        Map<String, Object> form = new HashMap<>();
        form.put("app\u212aey", SdkConfig.appKey);
        String answer;
        try {
            // The blocking request runs on the executor thread this task is on. A failure is
            // logged and initSuccess stays false.
            answer = AdStatsReporter.request(INIT_URL, form);
        } catch (IOException e) {
            LogUtil.info("init-error", String.valueOf(e.getMessage()));
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            // Only code 1 counts as success. Any other code, or none (optInt then gives 0), logs
            // the server's message and stops.
            if (json.optInt("code") != 1) {
                LogUtil.info("init-error", json.optString("message"));
                return;
            }
            JSONArray list = json.optJSONArray("data");
            // A missing data list starts no network but still sets initSuccess.
            for (int i = 0; list != null && i < list.length(); i++) {
                // An entry that is not an object throws JSONException, which ends the loop.
                // Networks already started keep their flags, while initSuccess stays false.
                JSONObject entry = list.getJSONObject(i);
                initNetwork(entry.optString("plat"), entry.optString("appId"), entry);
            }
            SdkConfig.initSuccess = true;
            LogUtil.info("init", "success");
        } catch (JSONException e) {
            LogUtil.info("init-error", "数据解析失败");
        }
    }

    /** Initialises one network through its SDK and sets its flag. */
    public void initNetwork(String plat, String appId, JSONObject entry) {
        // optString never gives null, so the switch cannot fail on a missing plat; a plat that no
        // case names is ignored.
        switch (plat) {
            case "gdt":
                GDTAdSdk.init(SdkConfig.context, appId);
                SdkConfig.gdtInit = true;
                break;
            case "csj":
                TTAdSdk.init(SdkConfig.context, appId);
                SdkConfig.csjInit = true;
                break;
            case "ks":
                SdkConfig.ksAppId = appId;
                new KsAd().initSdk(SdkConfig.context, appId);
                SdkConfig.ksInit = true;
                break;
            case "bd":
                SdkConfig.bdAppSid = appId;
                new BaiduAd().initSdk(SdkConfig.context, appId);
                SdkConfig.bdInit = true;
                break;
            case "yt":
                h_2.b().init(SdkConfig.context, appId);
                SdkConfig.ytInit = true;
                break;
            case "sig":
                SdkConfig.sigAppId = appId;
                // sig also needs the entry's appKey, which is kept in SdkConfig next to the id.
                SdkConfig.sigAppKey = entry.optString("appKey");
                WindAds.sharedAds().startWithOptions(SdkConfig.context, new WindAdOptions(appId, SdkConfig.sigAppKey));
                SdkConfig.sigInit = true;
                break;
            case "wm":
                // wm starts no SDK here: only its id and flag are stored, as with the as case
                // below.
                SdkConfig.wmAppId = appId;
                SdkConfig.wmInit = true;
                break;
            case "qm":
                AiClkAdManager.getInstance().init(SdkConfig.context, appId);
                SdkConfig.qmInit = true;
                break;
            case "zy":
                OctopusAd.init(SdkConfig.context, appId);
                SdkConfig.zyInit = true;
                break;
            case "ym":
                YmConfig.init(SdkConfig.context, appId);
                // The entry's max becomes ym's cap, or 0 when the field is absent; jj reads its
                // cap the same way.
                SdkConfig.ymMaxCount = entry.optInt("max");
                SdkConfig.ymInit = true;
                break;
            case "jj":
                JjSdk.init(SdkConfig.context, appId);
                SdkConfig.jjMaxCount = entry.optInt("max");
                SdkConfig.jjInit = true;
                break;
            case "as":
                SdkConfig.beiziAppId = appId;
                SdkConfig.beiziReady = true;
                break;
        }
    }
}
