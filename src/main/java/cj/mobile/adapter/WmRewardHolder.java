package cj.mobile.adapter;

import com.windmill.sdk.splash.WMSplashAd;

/** One WindMill load of an ad class; its platform is "bid". */
public class WmRewardHolder extends AdHolder {
    public final String platformName = platform;

    public WmRewardHolder() {
        super("bid");
    }

    /** The splash (CJSplash). */
    public WMSplashAd splashAd;
}
