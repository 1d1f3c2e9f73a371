/*
 * Runs the supply load for a splash: load clears the wrapper, marks the platform as not yet
 * answered, reports the load and asks SupplyLoader with the fill policy. A data answer builds a
 * SplashViewWrapper and answers through a SplashCallback; an error fails the load.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.f.SplashViewWrapper;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.supply.SupplyLoader;

import org.json.JSONObject;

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
        // The previous wrapper is cleared first, so a failed round leaves no old ad to show.
        splashWrapper = null;
        this.requestId = requestId;
        // The platform name doubles as position id, so statistics and answers are keyed "sup".
        SplashCallback events = new SplashCallback(this, platform, requestId, callback, activity, cjPosId, listener, 0);
        // The platform is marked as not yet answered before the request goes out.
        respondedMap.put(platform, Boolean.FALSE);
        AdStatsReporter.reportLoad(platform, platform, requestId);
        SupplyLoader.request(activity, cjPosId, requestId, fillPolicy, new SupplyLoader.Answer() {
            @Override
            public void onData(JSONObject data) {
                // The wrapper gets the same SplashCallback, so the supply ad's show, click and
                // close reach the splash listener.
                splashWrapper = new SplashViewWrapper(activity, data, events);
                // The price is stored before loaded, so the answer carries it whether or not the
                // holder bids: a price of 120 answers 120, and a missing price reads as 0 through
                // optInt.
                price = data.optInt("price");
                events.loaded(price);
            }

            @Override
            public void onError(String message) {
                // The error is recorded under the platform name, "sup".
                fail(platform, message);
            }
        });
    }
}
