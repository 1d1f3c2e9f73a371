package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

/**
 * What the ad classes keep about one network load (the members the holders share): its price, position, request,
 * callback, answered flag and time-out. A load counts as answered once: by its network's answer or by the
 * time-out, whichever comes first; the later one is dropped.
 */
public class AdHolder {
    public final String platform;
    public boolean isBidding;
    public int price;
    public String posId;
    public String requestId;
    public AdLoadCallback callback;
    public int adTypeCode;
    public String adTypeName = "";
    public String channelCode;
    /** Answered flags per position id (holders whose loads are keyed by id). */
    public Map<String, Boolean> respondedMap = new HashMap<>();
    /** The answered flag of holders with one load at a time (BaiduAd, YtAd). */
    public Boolean responded = Boolean.FALSE;
    /** The filled ad's view (native express). */
    public View view;
    /** Set on a fill: hand the win notice (second price) and the loss notice (winning price, winner) to the ad. */
    public IntConsumer winNotice;
    public BiConsumer<Integer, String> lossNotice;
    /** Its message carries the position id in obj; sent with a delay when a load starts. */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            fail(String.valueOf(msg.obj), "timeout");
        }
    };

    public AdHolder(String platform) {
        this.platform = platform;
    }

    /** Marks the load of id answered; false when it already was. */
    public boolean answer(String id) {
        if (respondedMap.containsKey(id)) {
            return !Boolean.TRUE.equals(respondedMap.put(id, Boolean.TRUE));
        }
        boolean first = !Boolean.TRUE.equals(responded);
        responded = Boolean.TRUE;
        return first;
    }

    /** A load of id that did not fill (or timed out): reported and passed to the callback, once. */
    public void fail(String id, String msg) {
        if (answer(id)) {
            AdStatsReporter.reportLoadError(platform, id, requestId, msg);
            LogUtil.info(adTypeName + "-error", platform + "-" + id + "-" + msg);
            if (callback != null) {
                callback.onError(platform, id);
            }
        }
    }

    public void notifyWin(int secondPrice) {
        if (winNotice != null) {
            winNotice.accept(secondPrice);
        }
    }

    protected void lost(int winPrice, String winner) {
        if (lossNotice != null) {
            lossNotice.accept(winPrice, winner);
        }
    }

    /** Set by CJRewardVideo before a show: server-side show, and its user id and extra field. */
    public boolean serviceShow;
    public String userId;
    public String extend;
}
