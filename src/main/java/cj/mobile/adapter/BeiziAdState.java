/*
 * Holds the beizi SplashAd of one splash load under the platform name "as".
 */
package cj.mobile.adapter;

import com.beizi.fusion.SplashAd;

/** One as (beizi) load of CJSplash. */
public class BeiziAdState extends AdHolder {
    public SplashAd adView;

    public BeiziAdState() {
        super("as");
    }
}
