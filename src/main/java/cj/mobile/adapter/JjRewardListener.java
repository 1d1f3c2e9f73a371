/*
 * Answers a jj incentive ad load through BaseRewardListener: the ad is kept in the holder with
 * this object as its interaction listener and answered with the configured price, and an error
 * answers as failed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.jajepay.open.IncentiveAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.device.DeviceUtil;
import cj.mobile.listener.CJRewardListener;

/**
 * jj 激励视频监听；每次请求计入当日调用次数
 */
public class JjRewardListener extends BaseRewardListener<JjRewardHolder> implements IncentiveAd.LoadListener, IncentiveAd.InteractionListener {

    public JjRewardListener(JjRewardHolder holder, String posId, String rid, AdLoadCallback callback, Activity activity,
                            String cjPosId, CJRewardListener rewardListener) {
        super(holder, posId, rid, callback, rewardListener);
        // Without an activity no daily count is added; the load handling is the same either way.
        if (activity != null) {
            // Counted under the holder's platform name, "jj".
            DeviceUtil.addDailyCount(activity, holder.platformName);
        }
    }

    @Override
    public void onIncentiveAdLoad(IncentiveAd ad) {
        holder.incentiveAd = ad;
        ad.setInteractionListener(this);
        loaded(holder.price);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }
}
