/*
 * Keeps a jj incentive ad under the platform "jj".
 */
package cj.mobile.adapter;

import com.jajepay.open.IncentiveAd;

/** One jj load of an ad class. */
public class JjRewardHolder extends AdHolder {
    /**
     * Copied from platform at construction, for the daily count kept per platform name.
     */
    public final String platformName = platform;
    public IncentiveAd incentiveAd;

    public JjRewardHolder() {
        super("jj");
    }
}
