/*
 * Keeps a WindMill load's reward and splash ads under the platform "bid" and starts the SDK for an
 * app id.
 */
package cj.mobile.adapter;

import android.content.Context;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

/** One wm load of an ad class; its platform is "bid". */
public class WmRewardHolder extends AdHolder {
    /**
     * A copy of platform taken at construction.
     */
    public final String platformName = platform;
    public WMRewardAd rewardAd;

    public WmRewardHolder() {
        super("bid");
    }

    /** Starts wm with the app id unless it runs with it already. */
    public void initSdk(Context context, String appId) {
        // Comparing with the running app id avoids a second start with the same id; appId must not
        // be null, as equals is called on it.
        if (!appId.equals(WindMillAd.sharedAds().appId)) {
            WindMillAd.sharedAds().startWithAppId(context, appId);
        }
    }
    /** The splash (CJSplash). */
    public WMSplashAd splashAd;
}
