/*
 * Answers a qm reward video load: the ad object is stored and the holder's notices are bound to
 * its own notification methods, then the price is answered; a failure answers with code 0.
 */
package cj.mobile.adapter;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/**
 * qm 激励视频加载监听，展示事件见 QmRewardCallback
 */
public class QmRewardListener extends BaseRewardListener<QmRewardHolder> implements AdRequestParam.ADLoadListener {

    public QmRewardListener(QmRewardHolder holder, String posId, String rid, AdLoadCallback callback,
                            CJRewardListener rewardListener) {
        super(holder, posId, rid, callback, rewardListener);
    }

    @Override
    public void onADLoaded(IMultiAdObject ad) {
        holder.adObject = ad;
        holder.winNotice = ad::sendWinNotification;
        holder.lossNotice = ad::sendLossNotification;
        // A bidding holder answers with the ad's eCPM, otherwise with the configured price.
        loaded(holder.isBidding ? ad.getECPM() : holder.price);
    }

    @Override
    public void onAdFailed(String msg) {
        failed(0, msg);
    }
}
