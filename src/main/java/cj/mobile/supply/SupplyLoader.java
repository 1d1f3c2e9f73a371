/*
 * Fetches a position's supply ad from the ad server. load keeps the answer's JSON as bean and
 * registers the listener under the request id in the static LISTENERS map. request does the post
 * and turns the answer into data or an error message. Answers arrive on the main looper through
 * AdStatsReporter.post.
 */
package cj.mobile.supply;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cj.mobile.adapter.SupplyListener;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.core.SdkConfig;

/**
 * 自采广告加载：向广告服务器请求该位置的补量广告；bean 为其 json，由 SupplyVideoActivity 展示
 */
public class SupplyLoader {
    /** The listener of each loaded supply ad, by request id, for SupplyVideoActivity. */
    public static final Map<String, SupplyListener> LISTENERS = new HashMap<>();
    /**
     * Sent as fp with every request, so set it before load.
     */
    public int fillPolicy;
    public String bean;
    public String cjPosId;
    public String requestId;

    public void setFillPolicy(int fillPolicy) {
        this.fillPolicy = fillPolicy;
    }

    public void load(Activity activity, String cjPosId, String requestId, SupplyListener listener) {
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        // Cleared first, so a previous ad's JSON is not taken for this load's while the answer is
        // pending.
        bean = null;
        request(activity, cjPosId, requestId, fillPolicy, new Answer() {
            @Override
            public void onData(JSONObject data) {
                bean = data.toString();
                LISTENERS.put(requestId, listener);
                // The price reads as 0 when the answer has none.
                listener.onLoad(data.optInt("price"));
            }

            @Override
            public void onError(String message) {
                // On error no listener is registered and bean stays null.
                listener.onError(message);
            }
        });
    }

    /** What the ad server answered to a supply request: its ad, or why there is none. */
    public interface Answer {
        void onData(JSONObject data);

        void onError(String message);
    }

    /** Asks the ad server for the position's supply ad (the rewarded video's and the splash's). */
    public static void request(Activity activity, String cjPosId, String requestId, int fillPolicy, Answer answer) {
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", SdkConfig.appKey);
        map.put("advertId", cjPosId);
        map.put("rId", requestId);
        map.put("fp", fillPolicy);
        AdStatsReporter.post(activity, "https://api.adserver.example/ad/supply", map, new HttpCallback() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    JSONObject data = object.optJSONObject("data");
                    // Needs code 1 and a data object. For example, code 0 with message none gives
                    // CJ-0-none.
                    if (object.optInt("code") != 1 || data == null) {
                        answer.onError("CJ-" + object.optInt("code") + "-" + object.optString("message"));
                        return;
                    }
                    answer.onData(data);
                } catch (JSONException e) {
                    // A body that is not JSON also ends in onError, with the parser's message.
                    answer.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(IOException e) {
                answer.onError(e.getMessage());
            }
        });
    }
}
