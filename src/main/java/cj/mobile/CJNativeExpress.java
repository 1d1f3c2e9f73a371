/*
 * Runs one native express ad request across several ad network SDKs and gives the caller the view
 * of the highest-priced ad. loadAd fetches a per-position configuration from the server, or
 * replays a cached copy if the network fails. parseResponse splits that configuration into a
 * waterfall list and a bid list and starts both through normalHandler and bidHandler on the main
 * looper. Each handler loads its list in batches through the loadXxxAd methods. The callback given
 * to each load (normalCallback or bidCallback) counts finished entries, keeps the best price with
 * its network tag and id, and requests the next batch. Once both lists are done,
 * innerListener.loadSuccess takes the winner's view from the matching map, hands it to the caller
 * and has biddingResult send win and loss notices.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cj.mobile.adapter.BaiduAd;
import cj.mobile.adapter.BaiduAdListener;
import cj.mobile.adapter.CsjAd;
import cj.mobile.adapter.CsjAdListener;
import cj.mobile.adapter.GdtAd;
import cj.mobile.adapter.GdtAdListener;
import cj.mobile.adapter.KsAd;
import cj.mobile.adapter.KsAdListener;
import cj.mobile.adapter.YtAd;
import cj.mobile.adapter.YtAdListener;
import cj.mobile.device.DeviceUtil;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.core.LogUtil;
import cj.mobile.core.SdkConfig;
import cj.mobile.text.StrUtil;

import com.alliance.ssp.ad.b.g_2;
import com.alliance.ssp.ad.b.h_2;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one load at a time, because all progress lives in its fields and loadAd
 * resets them.
 */
public class CJNativeExpress {


    public Activity activity;
    public String positionId;
    public CJNativeExpressListener listener;
    /**
     * Requested size in dp. The gdt and csj paths convert it with dpToPx, while loadKsAd passes it
     * unconverted and only when it is non-zero.
     */
    public int adWidth;
    public int adHeight;


    /**
     * Length of the waterfall list. Truncation by price in normalHandler can lower it during a
     * round.
     */
    public int listCount;
    public int bidCount;
    /**
     * Bid entries that have finished, failed or been skipped. It is compared with bidIndex to
     * start the next batch and with bidCount to finish the list.
     */
    public int bidDoneCount;
    /**
     * Waterfall entries that have finished, failed or been skipped. It is compared with
     * normalIndex to start the next batch and with listCount to finish the list.
     */
    public int doneCount;
    /**
     * Index of the next waterfall entry to dispatch. It is advanced before the load starts, so it
     * counts the entries already handed out.
     */
    public int normalIndex;
    /**
     * Limits the caller's loadSuccess, or the error that replaces it, to one per load.
     */
    public boolean successNotified;
    public boolean bidDone;
    public boolean normalDone;
    /**
     * Set by message 1 on each handler. The no-fill error needs both flags set and still no price.
     */
    public boolean bidTimedOut;
    public boolean normalTimedOut;
    public int bidIndex;

    public String adType = "";
    public String winnerId;
    /**
     * A value of -1 means no ad has reported a price in this load. Both loadSuccess and the
     * timeout paths test for it.
     */
    public int maxPrice = -1;
    /**
     * The best price that the current best replaced. It is sent to the winner in biddingResult.
     */
    public int runnerUpPrice;
    public String platform;
    /**
     * True when the current best came from the bid list and false when it came from the waterfall.
     * It is passed to the GDT loss notice.
     */
    public boolean priceFlag;
    /**
     * Set once win and loss notices have been sent, so biddingResult acts only once per load.
     */
    public boolean biddingDone;




    public JSONArray adList;
    public JSONArray bidList;
    public String requestId;
    public int batchSize = 6;//批量请求大小
    /**
     * Taken from the "lns" field of the response. A value of 0, together with SdkConfig.simCard
     * being 0, makes both lists skip gdt entries.
     */
    public int networkType = 1;


    public String errorCode;
    public String errorMessage;
    public int status;


    /**
     * Keyed by position id. loadGdtAd, loadKsAd, loadBaiduAd and loadYtAd each put a new object,
     * replacing any earlier one with the same id. loadSuccess and biddingResult look up the winner
     * here by winnerId.
     */
    public Map<String, GdtAd> gdtAdMap = new HashMap<>();
    public Map<String, CsjAd> csjAdMap = new HashMap<>();
    public Map<String, KsAd> ksAdMap = new HashMap<>();
    public Map<String, BaiduAd> baiduAdMap = new HashMap<>();
    public Map<String, YtAd> ytAdMap = new HashMap<>();


    /**
     * Sits between the per-network listeners and the caller's listener. Click, close, show and
     * error events are passed through when a caller listener is set, and loadSuccess is the gate
     * that decides when the round ends.
     */
    public CJNativeExpressListener innerListener = new CJNativeExpressListener() {
        @Override
        public void loadSuccess(View v) {
            // The callbacks call this with null only to re-check completion; the real view is
            // taken from the winner's map entry. It needs both bidDone and normalDone, and
            // successNotified makes it deliver at most once.
            if (bidDone && normalDone && !successNotified && maxPrice > -1) {
                successNotified = true;
                SdkConfig.saveShowRecord(activity, positionId, platform, maxPrice);
                LogUtil.debug("nativeExpress-finish", platform + "-" + winnerId + "-" + maxPrice);
                // Win and loss notices go out before the view is handed to the caller.
                biddingResult();
                View view = null;
                // platform holds the tag of the best price. A tag that matches no case, such as
                // the one destroy writes, leaves view null and ends in CJ-10004.
                switch (platform) {
                    case "gdt":
                        view = gdtAdMap.get(winnerId).view;
                        break;
                    case "csj":
                        view = csjAdMap.get(winnerId).view;
                        break;
                    case "ks":
                        view = ksAdMap.get(winnerId).view;
                        break;
                    case "bd":
                        view = baiduAdMap.get(winnerId).view;
                        break;
                    case "yt":
                        view = ytAdMap.get(winnerId).view;
                        break;
                }

                // Because successNotified is already set, a null view here turns this round into
                // an error, and the round cannot succeed later.
                if (view == null) {
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    innerListener.onError("CJ-10004", "广告填充失败，请稍后尝试~");
                } else if (CJNativeExpress.this.listener != null) {
                    CJNativeExpress.this.listener.loadSuccess(view);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (CJNativeExpress.this.listener != null) {
                CJNativeExpress.this.listener.onClick(v);
            }
        }

        @Override
        public void onClose(View v) {
            if (CJNativeExpress.this.listener != null) {
                CJNativeExpress.this.listener.onClose(v);
            }
        }

        @Override
        public void onError(String code, String desc) {
            if (CJNativeExpress.this.listener != null) {
                CJNativeExpress.this.listener.onError(code, desc);
            }
        }

        @Override
        public void onShow(View v) {
            if (CJNativeExpress.this.listener != null) {
                CJNativeExpress.this.listener.onShow(v);
            }
        }

    };


    /**
     * Drives the waterfall on the main looper. Message 2 dispatches the next batch. Message 1
     * marks the waterfall timed out and reports the stored error only if bidHandler has also timed
     * out and no price was recorded.
     */
    public Handler normalHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    normalTimedOut = true;
                    if (bidTimedOut && normalTimedOut) {
                        if (maxPrice < 0) {
                            // errorCode and errorMessage hold whatever the last failure path
                            // stored, for example CJ-10001 from a failed request with no cache.
                            innerListener.onError(errorCode, errorMessage);
                        }
                    }
                    break;
                case 2:
                    JSONArray ads = adList;
                    int j = normalIndex;
                    int skipNum = 0;
                    for (int i = normalIndex; i < listCount; ) {
                        JSONObject ad = ads.optJSONObject(i);
                        i++;
                        // The index is advanced before the load starts, so a callback that arrives
                        // quickly already sees this entry counted as handed out.
                        normalIndex = i;
                        String plat = ad.optString("plat");
                        int sort = ad.optInt("sort");
                        String adId = ad.optString("id");
                        // A tag with a suffix is matched by its prefix only, so "gdt-2" is handled
                        // as gdt. A '-' at position 0 is not stripped, and that tag falls to the
                        // default case.
                        if (plat.indexOf("-") > 0) {
                            plat = plat.substring(0, plat.indexOf("-"));
                        }
                        // An entry priced below the current best ends the list
                        if (sort < maxPrice) {
                            LogUtil.info(StrUtil.concat("native----", plat), adId + "-已出最高价格高于当前保价");
                            // listCount becomes the number of entries dispatched before this one.
                            // For example, stopping at index 4 leaves listCount at 4, so this
                            // entry and every later one are dropped. All completion checks then
                            // compare against 4.
                            listCount = (normalIndex - 1);
                            if (doneCount >= listCount) {
                                normalDone = true;
                                innerListener.loadSuccess(null);
                            }
                            return;
                        }
                        String token = ad.optString("token");
                        switch (plat) {
                            case "gdt":
                                // With no SIM card on this network type the entry is counted as
                                // done at once and never loaded.
                                if (networkType == 0 && SdkConfig.simCard == 0) {
                                    doneCount++;
                                    skipNum++;
                                    StrUtil.log("nativeExpress----", plat, "无手机卡，跳过");
                                    break;
                                }
                                if (!TextUtils.isEmpty(adId) && SdkConfig.gdtInit) {
                                    loadGdtAd(adId.trim(), sort, false, normalCallback);
                                } else {
                                    doneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "csj":
                                // The CSJ load is built inline. The CsjAd in csjAdMap is reset and
                                // refilled, and a 1500 ms timeout message keyed by the position id
                                // is queued on its handler before the SDK request.
                                if (!TextUtils.isEmpty(adId) && SdkConfig.csjInit) {
                                    String posId = adId.trim();
                                    StrUtil.ensureEntry(csjAdMap, posId);
                                    CsjAd csjAd = csjAdMap.get(posId);
                                    csjAd.price = sort;
                                    Activity loadActivity = activity;
                                    String rId = requestId;
                                    String posCode = positionId;
                                    int width = adWidth;
                                    int height = adHeight;
                                    CJNativeExpressListener expressListener = innerListener;
                                    AdLoadCallback callback = normalCallback;
                                    csjAd.reset();
                                    LogUtil.debug("reward-load", "csj-" + posId);
                                    csjAd.posId = posId;
                                    csjAd.callback = callback;
                                    csjAd.requestId = rId;
                                    csjAd.adTypeName = "nativeExpress";
                                    Message timeoutMsg = StrUtil.obtainMessage(false, csjAd.respondedMap, posId);
                                    timeoutMsg.obj = posId;
                                    csjAd.timeoutHandler.sendMessageDelayed(timeoutMsg, 1500L);
                                    // The express view size is converted from dp to px, unlike the
                                    // KS path. One ad is requested.
                                    AdSlot slot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                                            .setExpressViewAcceptedSize(DeviceUtil.dpToPx(loadActivity, width), DeviceUtil.dpToPx(loadActivity, height))
                                            .setImageAcceptedSize(640, 320).setAdCount(1).build();
                                    AdStatsReporter.reportLoad("csj", posId, rId);
                                    TTAdSdk.getAdManager().createAdNative(loadActivity)
                                            .loadNativeExpressAd(slot, new CsjAdListener(csjAd, posId, rId, callback, loadActivity, posCode, expressListener));
                                } else {
                                    doneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "ks":
                                if (!TextUtils.isEmpty(adId) && SdkConfig.ksInit) {
                                    loadKsAd(adId.trim(), sort, token, false, normalCallback);
                                } else {
                                    doneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "bd":
                                if (!TextUtils.isEmpty(adId) && SdkConfig.bdInit) {
                                    loadBaiduAd(adId.trim(), sort, false, normalCallback);
                                } else {
                                    doneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "yt":
                                if (!TextUtils.isEmpty(adId) && SdkConfig.ytInit) {
                                    loadYtAd(adId.trim(), sort, false, normalCallback);
                                } else {
                                    doneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            // An unknown tag counts as finished, so it cannot hold up completion.
                            default:
                                doneCount++;
                                skipNum++;
                                StrUtil.log("native----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                                break;
                        }
                        // Skipped entries are counted in skipNum so they do not use up batch
                        // slots. With batchSize 6 and 2 skipped entries, 8 entries are consumed
                        // before returning.
                        if (normalIndex - j >= batchSize + skipNum || normalIndex == listCount && doneCount < listCount) {
                            return;
                        }
                    }
                    // This is reached when nothing is left to consume or to wait for, either after
                    // the last batch has finished or when the list is empty or truncated. The
                    // timeout message that follows reports an error only if no price was ever recorded.
                    normalDone = true;
                    innerListener.loadSuccess(null);
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    normalHandler.sendEmptyMessage(1);
                    break;
            }
        }
    };


    /**
     * Batches the bid list the same way normalHandler batches the waterfall, with two differences.
     * No entry is cut off by price. There is also no csj case, so csj bid entries fall to the
     * default case and are skipped.
     */
    public Handler bidHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    bidTimedOut = true;
                    if (bidTimedOut && normalTimedOut && maxPrice < 0) {
                        innerListener.onError(errorCode, errorMessage);
                    }
                    break;
                case 2:
                    int i = bidIndex;
                    JSONArray ads = bidList;
                    int j = i;
                    int skipNum = 0;
                    for (; i < bidCount; ) {
                        JSONObject ad = ads.optJSONObject(i);
                        i++;
                        bidIndex = i;
                        String plat = ad.optString("plat");
                        int sort = ad.optInt("sort");
                        String adId = ad.optString("id");
                        if (plat.indexOf("-") > 0) {
                            plat = plat.substring(0, plat.indexOf("-"));
                        }
                        String token = ad.optString("token");
                        switch (plat) {
                            case "gdt":
                                if (networkType == 0 && SdkConfig.simCard == 0) {
                                    bidDoneCount++;
                                    skipNum++;
                                    StrUtil.log("nativeExpress----", plat, "无手机卡，跳过");
                                    break;
                                }
                                if (!TextUtils.isEmpty(adId) && SdkConfig.gdtInit) {
                                    loadGdtAd(adId.trim(), sort, true, bidCallback);
                                } else {
                                    bidDoneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "ks":
                                if (!TextUtils.isEmpty(adId) && SdkConfig.ksInit) {
                                    loadKsAd(adId.trim(), sort, token, true, bidCallback);
                                } else {
                                    bidDoneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "bd":
                                if (!TextUtils.isEmpty(adId) && SdkConfig.bdInit) {
                                    loadBaiduAd(adId.trim(), sort, true, bidCallback);
                                } else {
                                    bidDoneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            case "yt":
                                if (!TextUtils.isEmpty(adId) && SdkConfig.ytInit) {
                                    loadYtAd(adId.trim(), sort, true, bidCallback);
                                } else {
                                    bidDoneCount++;
                                    skipNum++;
                                    StrUtil.log("native----", plat, "未初始化，跳过");
                                }
                                break;
                            default:
                                bidDoneCount++;
                                skipNum++;
                                StrUtil.log("native----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                                break;
                        }
                        // Example: with batchSize 6 and j at 0, the loop returns after six loads.
                        // bidCallback queues message 2 again when bidDoneCount reaches bidIndex.
                        if (bidIndex - j >= batchSize + skipNum || bidIndex == bidCount && bidDoneCount < bidCount) {
                            return;
                        }
                    }
                    // The price can come from either list. Without one, only the timeout message
                    // is queued, so the error still waits for the waterfall side to time out too.
                    bidDone = true;
                    if (maxPrice > -1) {
                        innerListener.loadSuccess(null);
                    } else {
                        errorCode = "CJ-10004";
                        errorMessage = "广告填充失败，请稍后尝试~";
                        bidHandler.sendEmptyMessage(1);
                    }
                    break;

            }
        }
    };


    /**
     * Given to every waterfall load. Each success or error counts as one finished entry and then
     * re-checks loadSuccess.
     */
    public AdLoadCallback normalCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String adType, String adId, int showPrice) {
            doneCount++;
            // doneCount at or above normalIndex means every entry handed out so far has finished,
            // skips included. With 6 dispatched, the sixth completion makes doneCount 6 and queues
            // the next batch.
            if (doneCount >= normalIndex) {
                normalHandler.sendEmptyMessage(2);
            }
            LogUtil.debug("load-success", adType + "-" + adId + "-" + showPrice);
            // The test is strictly greater, so an equal later price keeps the earlier winner.
            // runnerUpPrice takes only the replaced best: after prices 50 then 80 it is 50, and a
            // later 60 leaves it at 50.
            if (showPrice > maxPrice) {
                priceFlag = false;
                runnerUpPrice = maxPrice;
                maxPrice = showPrice;
                platform = adType;
                winnerId = adId;
            }
            // When every waterfall entry has finished, normalDone is set. Both flags are needed
            // before loadSuccess continues.
            if (doneCount >= listCount) {
                normalDone = true;
            }
            innerListener.loadSuccess(null);
        }

        @Override
        public void onError(String adId, String message) {
            doneCount++;
            if (doneCount >= normalIndex) {
                normalHandler.sendEmptyMessage(2);
            }
            if (doneCount >= listCount) {
                normalDone = true;
            }
            innerListener.loadSuccess(null);
        }

        @Override
        public void onAdType(int what) {
            switch (what) {
                case 9:
                    adType = "sig";
                    break;
                case 13:
                    adType = "csj";
                    break;
                case 16:
                    adType = "gdt";
                    break;
                case 19:
                    adType = "ks";
                    break;
                case 21:
                    adType = "bd";
                    break;
                case 27:
                    adType = "as";
                    break;
            }
        }
    };
    /**
     * Bid-list counterpart of normalCallback. It counts in bidDoneCount and sets bidDone instead.
     */
    public final AdLoadCallback bidCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String adType, String adId, int showPrice) {
            LogUtil.debug("load-success", adType + "-" + adId + "-" + showPrice);
            bidDoneCount++;
            // When every bid entry has finished, bidDone is set. Both flags are needed before
            // loadSuccess continues.
            if (bidDoneCount >= bidCount) {
                bidDone = true;
            }
            // Same batch trigger as the waterfall: once every dispatched bid entry has finished,
            // message 2 loads the next batch.
            if (bidDoneCount >= bidIndex) {
                bidHandler.sendEmptyMessage(2);
            }
            // Bid and waterfall prices compete in the same maxPrice. priceFlag set to true records
            // that a bid entry holds the best price.
            if (showPrice > maxPrice) {
                priceFlag = true;
                runnerUpPrice = maxPrice;
                maxPrice = showPrice;
                platform = adType;
                winnerId = adId;
            }
            innerListener.loadSuccess(null);
        }

        @Override
        public void onError(String adId, String message) {
            bidDoneCount++;
            if (bidDoneCount >= bidIndex) {
                bidHandler.sendEmptyMessage(2);
            }
            if (bidDoneCount >= bidCount) {
                bidDone = true;
            }
            innerListener.loadSuccess(null);
        }

        @Override
        public void onAdType(int what) {
            switch (what) {
                case 9:
                    adType = "sig";
                    break;
                case 13:
                    adType = "csj";
                    break;
                case 16:
                    adType = "gdt";
                    break;
                case 19:
                    adType = "ks";
                    break;
                case 21:
                    adType = "bd";
                    break;
                case 27:
                    adType = "as";
                    break;
            }

        }
    };


    /**
     * Registers a fresh YtAd for the id and marks it unanswered. It then queues a 1500 ms timeout
     * message that carries the id on the ad's handler, reports the load and starts the request
     * with a YtAdListener tied to the given callback and innerListener. In this method isBidding
     * only changes the log tag.
     */
    public final void loadYtAd(String adId, int bidFloor, boolean isBidding, AdLoadCallback callback) {
        YtAd newAd = new YtAd();
        newAd.isBidding = isBidding;
        ytAdMap.put(adId, newAd);
        YtAd ytAd = ytAdMap.get(adId);
        ytAd.price = bidFloor;
        ytAd.callback = callback;
        ytAd.requestId = requestId;
        ytAd.adTypeName = "nativeExpress";
        String loadTag = StrUtil.join(new StringBuilder(), ytAd.adTypeName, "-load");
        LogUtil.debug(ytAd.isBidding ? StrUtil.concat(loadTag, "-bidding") : loadTag, "yt-" + adId);
        ytAd.responded = Boolean.FALSE;
        Message msg = new Message();
        msg.obj = adId;
        ytAd.timeoutHandler.sendMessageDelayed(msg, 1500);
        AdStatsReporter.reportLoad("yt", adId, requestId);
        g_2 adSlot = new g_2();
        adSlot.z(adId);
        adSlot.v(adWidth);
        (ytAd.adLoader = h_2.b().a(activity)).m(adSlot, null, new YtAdListener(ytAd, adId, requestId, callback, innerListener, activity, positionId));
    }

    /**
     * Follows the same pattern as loadYtAd for Baidu, and also initialises the SDK with
     * SdkConfig.bdAppSid. For bid entries the entry's price becomes the bid floor.
     */
    public final void loadBaiduAd(String adId, int bidFloor, boolean isBidding, AdLoadCallback callback) {
        BaiduAd newAd = new BaiduAd();
        newAd.isBidding = isBidding;
        baiduAdMap.put(adId, newAd);
        BaiduAd baiduAd = baiduAdMap.get(adId);
        baiduAd.price = bidFloor;
        baiduAd.initSdk(activity, SdkConfig.bdAppSid);
        baiduAd.callback = callback;
        baiduAd.requestId = requestId;
        baiduAd.posId = adId;
        baiduAd.activity = activity;
        baiduAd.adTypeCode = 3;
        baiduAd.adTypeName = "nativeExpress";
        String loadTag = StrUtil.join(new StringBuilder(), baiduAd.adTypeName, "-load");
        LogUtil.debug(baiduAd.isBidding ? StrUtil.concat(loadTag, "-bidding") : loadTag, "bd-" + adId);
        baiduAd.responded = Boolean.FALSE;
        Message msg = new Message();
        msg.obj = adId;
        baiduAd.timeoutHandler.sendMessageDelayed(msg, 1500);
        baiduAd.channelCode = "203";
        BaiduNativeManager adsManager = new BaiduNativeManager(activity, adId);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        if (baiduAd.isBidding) {
            adsManager.setBidFloor(baiduAd.price);
            // This applies only when a previous platform is stored for this position; an empty
            // value keeps the plain parameters. The tags csj, bd, gdt and ks map to 1 to 4 and
            // anything else maps to 5. That code is sent as "A" and the stored last price as "B".
            if (!SdkConfig.getLastPlatform(baiduAd.activity, positionId).equals("")) {
                int code;
                switch (SdkConfig.getLastPlatform(baiduAd.activity, positionId)) {
                    case "csj":
                        code = 1;
                        break;
                    case "bd":
                        code = 2;
                        break;
                    case "gdt":
                        code = 3;
                        break;
                    case "ks":
                        code = 4;
                        break;
                    default:
                        code = 5;
                        break;
                }
                requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .addCustExt("A", "" + code)
                        .addCustExt("B", StrUtil.newBuilder("").append(SdkConfig.getLastPrice(baiduAd.activity, positionId)).toString())
                        .build();
            }
        }
        AdStatsReporter.reportLoad("bd", adId, requestId);
        adsManager.loadExpressAd(requestParameters, new BaiduAdListener(baiduAd, adId, requestId, callback, activity, positionId, innerListener));
    }

    /**
     * Sets up the GDT ad object and listener and then requests a single express ad sized from
     * adWidth and adHeight.
     */
    public final void loadGdtAd(String adId, int bidFloor, boolean isBidding, AdLoadCallback callback) {
        GdtAd newAd = new GdtAd();
        newAd.isBidding = isBidding;
        gdtAdMap.put(adId, newAd);
        GdtAd gdtAd = gdtAdMap.get(adId);
        gdtAd.price = bidFloor;
        gdtAd.posId = adId;
        StrUtil.logLoad("gdt-", adId, gdtAd.isBidding ? StrUtil.concat("nativeExpress-load", "-bidding") : "nativeExpress-load");
        gdtAd.callback = callback;
        gdtAd.requestId = requestId;
        gdtAd.adTypeCode = 6;
        gdtAd.adTypeName = "nativeExpress";
        Message msg = StrUtil.obtainMessage(false, gdtAd.respondedMap, adId);
        msg.obj = adId;
        // The GDT timeout is 2000 ms, while the other networks use 1500 ms.
        gdtAd.timeoutHandler.sendMessageDelayed(msg, 2000);
        int width = DeviceUtil.dpToPx(activity, adWidth);
        int height = DeviceUtil.dpToPx(activity, adHeight);
        // A zero dp size would convert to 0 px. Each zero dimension is passed as -2 instead.
        if (adWidth == 0) {
            width = -2;
        }
        if (adHeight == 0) {
            height = -2;
        }
        AdStatsReporter.reportLoad("gdt", adId, requestId);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity,
                new ADSize(width, height), adId,
                new GdtAdListener(gdtAd, adId, callback, requestId, activity, positionId, innerListener));

        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);
    }

    /**
     * Loads a KS feed ad. It initialises the SDK with SdkConfig.ksAppId and marks the id
     * unanswered in respondedMap before queuing the 1500 ms timeout.
     */
    public final void loadKsAd(String adId, int bidFloor, String token, boolean isBidding, AdLoadCallback callback) {
        KsAd newAd = new KsAd();
        newAd.isBidding = isBidding;
        ksAdMap.put(adId, newAd);
        KsAd ksAd = ksAdMap.get(adId);
        ksAd.price = bidFloor;
        ksAd.token = token;
        ksAd.initSdk(activity, SdkConfig.ksAppId);
        ksAd.callback = callback;
        ksAd.posId = adId;
        ksAd.requestId = requestId;
        ksAd.adTypeCode = 7;
        ksAd.adTypeName = "nativeExpress";
        String loadTag = StrUtil.join(new StringBuilder(), ksAd.adTypeName, "-load");
        StrUtil.logLoad("ks-", adId, ksAd.isBidding ? StrUtil.concat(loadTag, "-bidding") : loadTag);
        ksAd.respondedMap.put(adId, Boolean.FALSE);
        AdStatsReporter.reportLoad("ks", adId, requestId);
        Message msg = new Message();
        msg.obj = adId;
        ksAd.timeoutHandler.sendMessageDelayed(msg, 1500);
        // Long.valueOf throws NumberFormatException for a non-numeric id, and this method does not
        // catch it. The load has already been reported and its timeout queued by then.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(adId));
        // Width and height are left unset when zero and are given in dp without conversion.
        if (adWidth != 0) {
            builder.width(adWidth);
        }
        if (adHeight != 0) {
            builder.height(adHeight);
        }
        KsScene scene = builder.adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsAdListener(ksAd, adId, requestId, callback, activity, positionId, innerListener));
    }

    /**
     * Sets platform to a tag that no loadSuccess case matches, then destroys CSJ express ads and
     * GDT views. It empties all five maps and drops queued messages on both handlers, so no
     * further batch or list timeout runs from them.
     */
    public void destroy() {
        platform = "destory";
        Iterator<Entry<String, CsjAd>> it = this.csjAdMap.entrySet().iterator();
        while (it.hasNext()) {
            TTNativeExpressAd ad = it.next().getValue().tnea;
            if (ad != null) {
                ad.destroy();
            }
        }
        this.csjAdMap.clear();
        Iterator<Entry<String, GdtAd>> it2 = this.gdtAdMap.entrySet().iterator();
        while (it2.hasNext()) {
            GdtAd gdtAd = it2.next().getValue();
            for (NativeExpressADView nat : gdtAd.adViews) {
                nat.destroy();
            }
            gdtAd.adViews.clear();
        }
        this.gdtAdMap.clear();
        this.baiduAdMap.clear();
        this.ksAdMap.clear();
        this.ytAdMap.clear();
        normalHandler.removeCallbacksAndMessages(null);
        bidHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the tag last set by an onAdType call, or "" if none has been set.
     */
    public String getAdType() {
        return this.adType;
    }


    /**
     * A response with code 1 starts both lists. Any other code, or JSON that fails to parse, sends
     * message 1 to both handlers with the error stored first. An empty rId means the server's rId
     * is used.
     */
    public final void parseResponse(String result, String rId) {
        try {
            JSONObject responseData = new JSONObject(result);
            int code = responseData.optInt("code");
            String message = responseData.optString("message");
            if (code == 1) {
                adList = responseData.optJSONArray("data");
                bidList = responseData.optJSONArray("bid");
                if (rId.equals("")) {
                    requestId = responseData.optString("rId");
                } else {
                    requestId = rId;
                }
                // A missing "con" field reads as 0 with optInt, so any value below 1 falls back to
                // batches of 6.
                batchSize = responseData.optInt("con");
                if (batchSize < 1) {
                    batchSize = 6;
                }
                // A missing "lns" field also reads as 0, which together with no SIM card makes gdt
                // entries skip.
                networkType = responseData.optInt("lns");
                // A missing list counts as empty, so its handler finishes on the first message 2
                // without loading anything.
                if (adList != null) {
                    listCount = adList.length();
                } else {
                    listCount = 0;
                }
                if (bidList != null) {
                    bidCount = bidList.length();
                } else {
                    bidCount = 0;
                }
                LogUtil.debug("native-http", requestId + "-" + batchSize);
                // Both lists run at the same time. Their batches interleave in message order on
                // the main looper.
                normalHandler.sendEmptyMessage(2);
                bidHandler.sendEmptyMessage(2);
            } else {
                LogUtil.debug("http-code", code + "--" + message);
                // Both handlers get message 1, so the server's code and message are reported once
                // both have processed it and maxPrice is still -1.
                errorCode = "CJ-" + code;
                errorMessage = message;
                normalHandler.sendEmptyMessage(1);
                bidHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            normalHandler.sendEmptyMessage(1);
            bidHandler.sendEmptyMessage(1);
        }

    }

    /**
     * Runs at most once per load, after both lists finish. It reports the round result and tells
     * each GDT, KS and Baidu ad whether it won. The winner, matched only by id, gets
     * runnerUpPrice. Losers get the best price and the winning tag, except Baidu's loss call,
     * which takes no arguments. CSJ and YT ads get no notice here.
     */
    public void biddingResult() {
        if (!biddingDone && bidDone && normalDone) {

            AdStatsReporter.reportResult(activity, positionId, requestId);
            biddingDone = true;
            for (Entry<String, GdtAd> entry : this.gdtAdMap.entrySet()) {
                GdtAd ad = entry.getValue();
                if (!entry.getKey().equals(winnerId)) {
                    ad.notifyLoss(maxPrice, priceFlag, platform);
                } else {
                    ad.notifyWin(runnerUpPrice);
                }
            }

            for (Entry<String, KsAd> entry : this.ksAdMap.entrySet()) {
                KsAd ad = entry.getValue();
                if (!entry.getKey().equals(winnerId)) {
                    ad.notifyLoss(maxPrice, platform);
                } else {
                    ad.notifyWin(runnerUpPrice);
                }
            }

            for (Entry<String, BaiduAd> entry : this.baiduAdMap.entrySet()) {
                BaiduAd ad = entry.getValue();
                if (!entry.getKey().equals(winnerId)) {
                    ad.notifyLoss();
                } else {
                    ad.notifyWin(runnerUpPrice);
                }
            }

        }
    }

    /**
     * Entry point. If SDK initialisation failed, the error goes straight to the given listener and
     * nothing is stored.
     */
    public void loadAd(Activity activity, int adWidth, int adHeight, String positionId, CJNativeExpressListener listener) {
        if (!SdkConfig.initSuccess) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        // Progress counters and flags start fresh. Fields not reset here, such as adType,
        // runnerUpPrice, priceFlag and the five maps, keep values from a previous load until they
        // are overwritten.
        this.platform = "";
        this.bidCount = 0;
        this.listCount = 0;
        this.bidDoneCount = 0;
        this.doneCount = 0;
        this.normalIndex = 0;
        this.successNotified = false;
        this.biddingDone = false;
        this.bidDone = false;
        this.normalDone = false;
        this.bidTimedOut = false;
        this.normalTimedOut = false;
        this.bidIndex = 0;
        this.maxPrice = -1;
        this.winnerId = "";
        this.activity = activity;
        this.positionId = positionId;
        this.listener = listener;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.status = 1;
        LogUtil.info("开始调用NativeExpress", positionId);
        Map<String, Object> value = new HashMap<>();
        value.put("app\u212aey", SdkConfig.appKey);
        value.put("advertId", positionId);
        AdStatsReporter.post(activity, "https://api.adserver.example/ad/map", value, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                parseResponse(result, "");
                // The response is cached after parsing whatever its code is, so a later network
                // failure can replay it.
                DeviceUtil.putString(activity, StrUtil.newBuilder("ad").append(CJNativeExpress.this.positionId).toString(), result);
            }

            @Override
            public void onFailure(IOException e) {
                // With nothing cached, both handlers get CJ-10001. With a cache, the stored
                // response is parsed under a fresh id from SdkConfig.newRequestId instead of the
                // rId it contains.
                if (DeviceUtil.getString(activity, StrUtil.newBuilder("ad").append(CJNativeExpress.this.positionId).toString()).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    normalHandler.sendEmptyMessage(1);
                    bidHandler.sendEmptyMessage(1);
                } else {
                    parseResponse(DeviceUtil.getString(activity, StrUtil.newBuilder("ad").append(CJNativeExpress.this.positionId).toString()), SdkConfig.newRequestId());
                }
            }
        });
    }


}
