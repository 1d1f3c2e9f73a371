/*
 * Answers a ym reward load through BaseRewardListener: the ad is stored in the holder with this
 * object as its interaction listener and answered with the configured price, and an error answers
 * as failed.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.wxcjym.YmLoadManager;
import com.wxcjym.YmRewardAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.device.DeviceUtil;
import cj.mobile.listener.CJRewardListener;

/**
 * ym 激励视频监听；每次请求计入当日调用次数
 */
public class YmRewardListener extends BaseRewardListener<YmRewardHolder> implements YmLoadManager.RewardAdListener, YmRewardAd.InteractionListener {

    public YmRewardListener(YmRewardHolder holder, String posId, String rid, AdLoadCallback callback, Activity activity,
                            String cjPosId, CJRewardListener rewardListener) {
        super(holder, posId, rid, callback, rewardListener);
        // Each listener built adds one to the day's count under the fixed name "ym".
        DeviceUtil.addDailyCount(activity, "ym");
    }

    @Override
    public void onRewardAdLoad(YmRewardAd ad) {
        holder.rewardAd = ad;
        ad.setInteractionListener(this);
        loaded(holder.price);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }
}
