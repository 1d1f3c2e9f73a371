/*
 * Each SDK's native callback calls filled on a load, failed on an error, and shown, clicked and
 * closed on events; filled writes view and notices into the shared holder, which the event methods
 * read later. Holder state is shared with the load code: answer decides whether a result is still
 * taken, fail records errors, and price and isBidding choose the answered price.
 */
package cj.mobile.adapter;

import android.content.Context;
import android.view.View;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.LogUtil;
import cj.mobile.listener.CJNativeExpressListener;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

/**
 * What the five native express callbacks share: a fill keeps the ad's view and its notices in the holder and
 * answers the load callback with the price (a bid's eCPM, else the configured price); a no fill answers an error;
 * show, click and close go to the ad class's listener. A late answer (after the time-out) is dropped.
 */
public class NativeAdListener {
    public final AdHolder holder;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJNativeExpressListener listener;
    /** The ad type code for AdLoadCallback.onAdType (gdt 16, csj 13, ks 19, bd 21, yt 27). */
    public final int adType;

    public NativeAdListener(AdHolder holder, String posId, String requestId, AdLoadCallback callback, Context context,
                            String cjPosId, CJNativeExpressListener listener, int adType) {
        this.holder = holder;
        this.posId = posId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.listener = listener;
        this.adType = adType;
    }

    /** A fill; false when it came too late and was dropped. */
    public boolean filled(View view, int ecpm, IntConsumer win, BiConsumer<Integer, String> loss) {
        // answer is asked first, so a dropped late fill changes nothing in the holder and never
        // reaches the callback.
        if (!holder.answer(posId)) {
            return false;
        }
        holder.view = view;
        holder.winNotice = win;
        holder.lossNotice = loss;
        // For example, isBidding true and an eCPM of 450 answers 450; false with a configured
        // price of 300 answers 300 whatever the eCPM.
        int price = holder.isBidding ? ecpm : holder.price;
        LogUtil.debug(holder.adTypeName + "-loaded", holder.platform + "-" + posId + "-" + price);
        callback.onSuccess(holder.platform, posId, price);
        return true;
    }

    public void failed(int code, String msg) {
        // Code and message are joined with a dash, so code 0 and "timeout" become "0-timeout".
        holder.fail(posId, code + "-" + msg);
    }

    public void shown() {
        // The ad type is reported on show, not on load.
        callback.onAdType(adType);
        AdStatsReporter.report("show", holder.platform, posId, requestId, cjPosId);
        // Events pass the holder's view, the one stored by the last accepted fill.
        listener.onShow(holder.view);
    }

    public void clicked() {
        AdStatsReporter.report("click", holder.platform, posId, requestId, cjPosId);
        listener.onClick(holder.view);
    }

    public void closed() {
        // A close reports no statistic, unlike show and click.
        listener.onClose(holder.view);
    }
}
