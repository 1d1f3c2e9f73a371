package cj.mobile.adapter;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

/** One bd load of an ad class. */
public class BaiduAd extends AdHolder {
    public Activity activity;

    public BaiduAd() {
        super("bd");
    }

    public void initSdk(Context context, String appSid) {
        BDAdConfig.init(context, appSid);
    }

    public void notifyLoss() {
        lost(-1, "");
    }

    public RewardVideoAd rewardVideoAd;
    /** The splash (CJSplash). */
    public SplashAd splashAd;
    public int loadTime;
}
