/*
 * Answers the reward video supply load through BaseRewardListener under the position id "sup":
 * onLoad answers with the given price, onError with code 0 and the message.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/**
 * 自采激励视频监听：SupplyLoader 的加载结果，以及 SupplyVideoActivity 的展示事件
 */
public class SupplyListener extends BaseRewardListener<SupplyHolder> {
    public SupplyListener(SupplyHolder holder, Activity activity, String cjPosId, String rid,
                          CJRewardListener rewardListener, AdLoadCallback loadCallback) {
        super(holder, "sup", rid, loadCallback, rewardListener);
        // Marks "sup" as not yet answered as soon as the listener is built.
        holder.respondedMap.put(posId, Boolean.FALSE);
    }

    public void onLoad(int price) {
        loaded(price);
    }

    public void onError(String msg) {
        failed(0, msg);
    }
}
