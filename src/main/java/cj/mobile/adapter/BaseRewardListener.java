package cj.mobile.adapter;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJRewardListener;

/**
 * Shared part of the rewarded-video listeners: a network's answer to a load counts once (AdHolder.answer: a late
 * answer after the holder's time-out is dropped), and a shown video's events go on to the reward listener.
 */
public abstract class BaseRewardListener<H extends AdHolder> {
    public final H holder;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJRewardListener listener;
    /** The network's code for AdLoadCallback.onAdType, sent when its video shows (0: none). */
    public int sdkType;

    protected BaseRewardListener(H holder, String posId, String requestId, AdLoadCallback callback,
                                 CJRewardListener listener) {
        this.holder = holder;
        this.posId = posId;
        this.requestId = requestId;
        this.callback = callback;
        this.listener = listener;
        holder.callback = callback;
    }

    /** A fill at price: passed to the callback and the reward listener, once. */
    protected void loaded(int price) {
        if (holder.answer(posId)) {
            callback.onSuccess(holder.platform, posId, price);
            listener.onLoad();
        }
    }

    protected void failed(int code, String msg) {
        holder.fail(posId, code + "-" + msg);
    }

    public void onShow() {
        callback.onAdType(sdkType);
        listener.onShow();
    }

    public void onVideoStart() {
        listener.onVideoStart();
    }

    public void onReward() {
        listener.onReward(requestId);
    }

    public void onVideoEnd() {
        listener.onVideoEnd();
    }

    public void onClick() {
        listener.onClick();
    }

    public void onClose() {
        listener.onClose();
    }
}
