/*
 * Handles the show events of a loaded qm reward video through BaseRewardListener, reading position
 * id, request id, load callback and reward listener from the holder.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * qm 激励视频展示回调
 */
public class QmRewardCallback extends BaseRewardListener<QmRewardHolder> implements IMultiAdObject.ADRewardVideoListener {
    public QmRewardCallback(QmRewardHolder holder, Activity activity) {
        super(holder, holder.posId, holder.requestId, holder.callback, holder.listener);
    }
}
