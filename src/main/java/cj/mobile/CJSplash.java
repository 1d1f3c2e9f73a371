/*
 * Runs one splash-ad request across several ad network SDKs and shows the position that returned
 * the highest price. loadAd resets state and fetches a configuration with two arrays.
 * normalHandler and processBidding (through biddingHandler) walk those arrays in batches and send
 * each entry to a loadX method, which creates that network's ad object with a callback adapter.
 * Results come back through normalCallback or biddingCallback; these count returns, track
 * maxPrice, platform and winnerId, and trigger the next batch. internalListener forwards onLoad to
 * the caller once both arrays are fully counted and a price exists. showAd then displays the
 * winner and calls biddingResult to send win and loss notices, and destroy releases the stored ad
 * objects before each new load.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.adapter.AllianceSplashCallback;
import cj.mobile.adapter.BaiduAd;
import cj.mobile.adapter.BaiduSplashCallback;
import cj.mobile.adapter.BeiziAdState;
import cj.mobile.adapter.BeiziSplashCallback;
import cj.mobile.adapter.CsjAd;
import cj.mobile.adapter.GdtAd;
import cj.mobile.adapter.GdtSplashCallback;
import cj.mobile.adapter.HailiangShowCallback;
import cj.mobile.adapter.HailiangSplashCallback;
import cj.mobile.adapter.KsAd;
import cj.mobile.adapter.KuaishouSplashCallback;
import cj.mobile.adapter.OctopusSplashCallback;
import cj.mobile.adapter.QmRewardHolder;
import cj.mobile.adapter.SigRewardHolder;
import cj.mobile.adapter.SigmobSplashCallback;
import cj.mobile.adapter.SupplyHolder;
import cj.mobile.adapter.ToutiaoSplashCallback;
import cj.mobile.adapter.WindmillSplashCallback;
import cj.mobile.adapter.WmRewardHolder;
import cj.mobile.adapter.YtAd;
import cj.mobile.adapter.ZyRewardHolder;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.core.LogUtil;
import cj.mobile.core.SdkConfig;
import cj.mobile.f.SplashLayoutListener;
import cj.mobile.f.SplashViewWrapper;
import cj.mobile.device.DeviceUtil;
import cj.mobile.text.StrUtil;

import com.alliance.ssp.ad.b.e_2;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.beizi.fusion.d.b_2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles one load at a time: loadAd resets the shared counters and clears every
 * position map, so starting a new load discards whatever the previous one produced.
 */
public class CJSplash {
    /**
     * Both totals are set from the response array lengths; processBidding can lower biddingTotal
     * when a price falls below the current best, which ends the bidding walk early.
     */
    public int biddingTotal, normalTotal;//各自服务器返回的广告数量
    /**
     * Raised once per entry, either at once when the entry is skipped or later when its load
     * callback reports success or error; a batch is complete when the loaded count reaches the
     * index.
     */
    public int biddingLoaded, normalLoaded;//各自加载完成数量
    /**
     * Index of the next entry to start; each entry below it has been started or skipped, and
     * message 2 resumes from here.
     */
    public int biddingIndex, normalIndex;//各自遍历的坐标
    /**
     * Per-network records keyed by position id. A record is created on the first load of a
     * position and reused until destroy clears the maps, so its isBidding flag keeps the value it
     * had at creation.
     */
    public Map<String, CsjAd> csjAdMap = new HashMap<>();
    public Map<String, GdtAd> gdtAdMap = new HashMap<>();
    public Map<String, KsAd> ksAdMap = new HashMap<>();
    public Map<String, SigRewardHolder> sigmobAdMap = new HashMap<>();
    public Map<String, BaiduAd> baiduAdMap = new HashMap<>();
    public Map<String, BeiziAdState> beiziAdMap = new HashMap<>();
    public Map<String, ZyRewardHolder> octopusAdMap = new HashMap<>();
    public Map<String, WmRewardHolder> bidAdMap = new HashMap<>();
    /**
     * Set by message 1 on biddingHandler; the failure is reported to the caller only once both
     * this and normalTimedOut are set.
     */
    public boolean biddingTimedOut;//竞价是否超时
    public boolean normalTimedOut;//普通是否超时
    public Map<String, QmRewardHolder> hailiangAdMap = new HashMap<>();
    public Map<String, YtAd> allianceAdMap = new HashMap<>();
    /**
     * Sent with each load report and handed to every adapter; it comes from the response, or is a
     * fresh SdkConfig id when a cached response is replayed.
     */
    public String requestId;
    /**
     * The prev fields keep the previous best when a higher price arrives; biddingResult passes
     * prevMaxPrice to the winner's notifyWin.
     */
    public String prevPlatform;//上一个最高价的平台
    public String prevWinnerId;//上一个最高价的posId
    public int prevMaxPrice;//上一个最高价
    public boolean prevWinnerBidding;
    public boolean winnerBidding;//最高价由普通回调产生则为【true】，由竞价回调产生则为【false】
    /**
     * Number of started entries per batch, not counting skipped ones; handleResponse replaces it
     * with the server value and falls back to 6 when that is below 1.
     */
    public int retryLimit = 6;
    /**
     * Set when onLoad has been forwarded to the caller; it blocks a second onLoad and the
     * bidding-side failure report.
     */
    public boolean loadFinished;//是否加载执行完毕
    /**
     * Keeps the supply load to one start per load.
     */
    public boolean supplyStarted;//配价加载是否开始
    /**
     * Supply loading starts after the bidding list is used up, and only when this value is at
     * least 1.
     */
    public int supplyThreshold;
    /**
     * When this is 0 and SdkConfig.simCard is also 0, entries routed to loadGdt are skipped in
     * both walks.
     */
    public int simStatus = 1;//0无sim
    public JSONArray biddingList, normalList;//竞价数组，普通数组
    public boolean biddingDone;//竞价完成标记，防重复提交
    /**
     * A value of -1 means no position has succeeded yet. The callbacks replace it only with a
     * strictly higher price, so on a tie the first success keeps the win.
     */
    public int maxPrice = -1;// 最终拿到的最高ecpm
    /**
     * Besides a winning network name, this holds "destory" after destroy, which showAd and isValid
     * treat as nothing to show, and an empty value once showAd has run.
     */
    public String platform;//最终拿到的最高平台-展示使用
    public String winnerId;//最终拿到的最高posId
    public Activity activity;
    public String advertId;
    /**
     * Both are set by showAd; biddingResult does nothing until they are true.
     */
    public boolean showStarted, showRequested;
    /**
     * Requested size passed to the networks; loadBaidu converts it with dpToPx, while the others
     * receive it unchanged.
     */
    public int adWidth, adHeight;
    public CJSplashListener listener;
    /**
     * Receives events from the handlers, the callbacks and the adapters, and decides what reaches
     * listener; it is built in the constructor.
     */
    public CJSplashListener internalListener;
    /**
     * Created on the first supply load and then kept; showAd reads its splashWrapper when the
     * winning platform is "sup".
     */
    public SupplyHolder loader;
    public String adType = "";
    /**
     * Filled just before message 1 is sent, and passed to the caller's onError when both walks
     * finish without a price.
     */
    public String errorCode;
    public String errorMessage;

    /**
     * Drives the bidding walk on the main looper. Message 1 marks the bidding side as finished and
     * reports the failure if the normal side is also done. Message 2 starts the next bidding batch
     * from biddingIndex.
     */
    public Handler biddingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    biddingTimedOut = true;
                    // Only the side that finishes second reports; if the normal side finished
                    // first, normalTimedOut is already true here. biddingResult returns at once
                    // unless showAd has already run.
                    if (normalTimedOut && biddingTimedOut && !loadFinished) {
                        biddingResult();
                        AdStatsReporter.reportResult(activity, advertId, requestId);
                        internalListener.onError(errorCode, errorMessage);
                    }
                    break;
                case 2:
                    // Reads biddingList and biddingIndex when the message is handled, so each
                    // batch resumes where the previous one stopped.
                    processBidding(biddingList, biddingIndex);
                    break;
            }
        }
    };
    /**
     * 处理普通列表
     */
    public Handler normalHandler = new Handler(Looper.getMainLooper()) {
        // Message 1 mirrors biddingHandler but reports only while maxPrice is still -1; message 2
        // walks normalList inline instead of calling a separate method.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    normalTimedOut = true;
                    // The condition here is that no price has arrived, so a normal-side finish
                    // after any success never reports a failure.
                    if (normalTimedOut && biddingTimedOut && maxPrice < 0) {
                        biddingResult();
                        AdStatsReporter.reportResult(activity, advertId, requestId);
                        internalListener.onError(errorCode, errorMessage);
                    }
                    break;
                case 2:
                    //check
                    JSONArray json = normalList;
                    int num = normalIndex;
                    // A finishing or destroyed activity stops loading, and the failure is routed
                    // through biddingHandler rather than this handler.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        errorCode = "";
                        errorMessage = "";
                        biddingHandler.sendEmptyMessage(1);
                        return;
                    }
                    int skipNum = 0;
                    // Each pass starts from the saved normalIndex and updates it before the load,
                    // so callbacks that arrive during the loop compare against the entries already
                    // started.
                    for (int i = num; i < (normalTotal); i++) {
                        JSONObject object = json.optJSONObject(i);
                        normalIndex = i + 1;
                        String platform = object.optString("plat");//获取应该加载的平台（平台-策略码）
                        // sort is the entry's price; it ranks the entry and is stored on the
                        // record as its price.
                        int price = object.optInt("sort");
                        String adv = object.optString("");
                        // Drops the strategy suffix after the first dash, so "xy-3" becomes "xy";
                        // a dash at position 0 leaves the name unchanged.
                        if (platform.indexOf("-") > 0) {
                            platform = platform.substring(0, platform.indexOf("-"));
                        }
                        // The token is passed on only to loadKuaishou.
                        String token = object.optString("token");
                        //平台先按哈希值分组，再按名称比较
                        int type = -1;
                        // The hash selects a group and equals confirms the name; a name that
                        // matches no case keeps type -1 and falls to default.
                        switch (platform.hashCode()) {
                            case 3122:
                                if (platform.equals("")) {
                                    type = 6;
                                }
                                break;
                            case 3138:
                                if (platform.equals("")) {
                                    type = 3;
                                }
                                break;
                            case 3432:
                                if (platform.equals("")) {
                                    type = 1;
                                }
                                break;
                            case 3612:
                                if (platform.equals("")) {
                                    type = 4;
                                }
                                break;
                            case 3867:
                                if (platform.equals("")) {
                                    type = 5;
                                }
                                break;
                            case 102199:
                                if (platform.equals("")) {
                                    type = 0;
                                }
                                break;
                            case 113873:
                                if (platform.equals("")) {
                                    type = 2;
                                }
                                break;
                        }
                        // Each branch either starts a load with normalCallback, which raises
                        // normalLoaded later, or counts the entry as loaded and skipped right
                        // away, so the batch can still complete.
                        switch (type) {
                            case 0:
                                // Skips the entry without loading it when both the response and
                                // SdkConfig report no SIM card.
                                if (simStatus == 0 && SdkConfig.simCard == 0) {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "无手机卡，跳过");
                                    break;
                                }
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.gdtInit) {
                                    // Normal entries pass true as isBid; loadGdt keeps that flag
                                    // only if this position has no record yet.
                                    loadGdt(adv.trim(), price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");
                                }
                                break;
                            case 1:
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.ksInit) {
                                    loadKuaishou(adv.trim(), token, price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");

                                }
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.sigInit) {
                                    loadSigmob(adv.trim(), price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");
                                }
                                break;
                            case 3:
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.bdInit) {
                                    loadBaidu(adv.trim(), price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");
                                }
                                break;
                            case 4:
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.qmInit) {
                                    loadHailiang(adv.trim(), price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");
                                }
                                break;
                            case 5:
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.ytInit) {
                                    loadAlliance(adv.trim(), price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");
                                }
                                break;
                            case 6:
                                if (!TextUtils.isEmpty(adv)
                                        && SdkConfig.beiziReady) {
                                    loadBeizi(adv.trim(), price, true, normalCallback);
                                } else {
                                    skipNum++;
                                    normalLoaded++;
                                    StrUtil.log("splash----", platform, "未初始化，跳过");
                                }
                                break;
                            default:
                                skipNum++;
                                normalLoaded++;
                                StrUtil.log("splash----", platform, "");
                                break;
                        }
                        //如果尝试加载数大于重试次数、或加载到最后则停止遍历
                        if (normalIndex - num >= (retryLimit + skipNum) || normalIndex == normalTotal) {
                            //如果本组已全部返回，则继续load下一组
                            if (normalLoaded >= normalIndex) {
                                // A batch ends after retryLimit started entries plus any skipped
                                // ones, or at the end of the list: with num 0, retryLimit 6 and 2
                                // skips, it stops at normalIndex 8. If every entry is already
                                // counted, as when all were skipped, no callback will post message
                                // 2, so it is posted here.
                                normalHandler.sendEmptyMessage(2);
                            }
                            // Otherwise the batch waits; normalCallback posts message 2 once
                            // normalLoaded reaches normalIndex.
                            return;
                        }
                    }
                    // Reached only when the pass starts at or past normalTotal, for example with
                    // an empty list. If a price is already held, the side simply stops without
                    // being marked finished.
                    if (maxPrice >= 0) {
                        return;
                    }
                    errorCode = "";
                    errorMessage = "";
                    normalHandler.sendEmptyMessage(1);
                    break;
            }
        }
    };

    /**
     * Starts the load of one position. It gets or creates the record, stores the price, callback
     * and request id, and schedules a 1500 ms timeout message on the record's handler. It then
     * creates the SplashAD with a 1500 ms fetch timeout and fetches without showing; showAd later
     * shows that object.
     */
    public final void loadGdt(String position, int price, boolean isBid, AdLoadCallback callback) {
        //准备表
        if (gdtAdMap.get(position) == null) {
            GdtAd newAd = new GdtAd();
            newAd.isBidding = isBid;
            gdtAdMap.put(position, newAd);
        }
        //赋值
        GdtAd ad = gdtAdMap.get(position);
        ad.price = price;
        // The adapter is constructed with these copies of the instance fields as they are at load
        // time.
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        CJSplashListener selfCallback = this.internalListener;
        //开始加载
        AdStatsReporter.reportLoad("", position, requestId);
        //加载
        ad.callback = callback;
        ad.requestId = requestId;
        ad.posId = position;
        ad.loadTime = 1;
        ad.adTypeName = "splash";
        String loadType = ad.adTypeName + "-load";
        if (ad.isBidding)
            loadType = loadType + "-bidding";
        StrUtil.logLoad("", position, loadType);
        //超时中转
        Message message = StrUtil.obtainMessage(false, ad.respondedMap, position);
        // obj carries the position, so the delayed message identifies this load.
        message.obj = position;
        ad.timeoutHandler.sendMessageDelayed(message, 1500);
        // The adapter receives the record, internalListener and the load callback; the callback is
        // how results reach normalCallback or biddingCallback.
        ad.gdtAd = new SplashAD(activity, position, new GdtSplashCallback(ad, selfCallback, position, requestId, callback, activity, advertId), 1500);
        ad.gdtAd.fetchAdOnly();
    }

    /**
     * Follows loadGdt's pattern, with three differences: the record is created through
     * StrUtil.ensureEntry without an isBidding flag, it is reset after the timeout is scheduled,
     * and the load callback reaches the adapter only through csjAd.callback. The 1500 ms timeout
     * is passed to loadSplashAd.
     */
    private void loadCsj(String position, int price, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (csjAdMap.get(position) == null) {
            StrUtil.ensureEntry(csjAdMap, position);
        }
        //赋值
        CsjAd csjAd = csjAdMap.get(position);
        csjAd.price = price;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        int w = this.adWidth;
        int h = this.adHeight;
        CJSplashListener selfCallback = this.internalListener;
        //开始加载
        csjAd.posId = position;
        csjAd.callback = callback;
        csjAd.requestId = requestId;
        csjAd.advertId = "";
        //超时中转
        Message message = StrUtil.obtainMessage(false, csjAd.respondedMap, position);
        message.obj = position;
        csjAd.timeoutHandler.sendMessageDelayed(message, 1500);
        csjAd.reset();
        //加载
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(w, h)
                .build();
        LogUtil.debug("splash-load", position + "");
        AdStatsReporter.reportLoad("", position, requestId);
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(adSlot, new ToutiaoSplashCallback(csjAd, position, requestId, activity, advertId, selfCallback), 1500);
    }

    /**
     * Same pattern as loadGdt, but it also stores the entry's token and initializes the SDK with
     * SdkConfig.ksAppId through the record before loading.
     */
    public final void loadKuaishou(String position, String token, int price, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (ksAdMap.get(position) == null) {
            KsAd ksAd = new KsAd();
            ksAd.isBidding = selfIsBidding;
            ksAdMap.put(position, ksAd);
        }
        //赋值
        KsAd ksAd = ksAdMap.get(position);
        ksAd.token = token;
        ksAd.price = price;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        CJSplashListener selfCallback = this.internalListener;
        //初始化
        ksAd.initSdk(activity, SdkConfig.ksAppId);
        //开始加载
        ksAd.callback = callback;
        ksAd.requestId = requestId;
        ksAd.loadTime = 1;
        ksAd.posId = position;
        ksAd.adTypeName = "splash";
        String loadType = ksAd.adTypeName + "-load";
        if (ksAd.isBidding)
            loadType = loadType + "-bidding";
        StrUtil.logLoad("", position, loadType);
        //超时中转
        Message message = StrUtil.obtainMessage(false, ksAd.respondedMap, position);
        message.obj = position;
        ksAd.timeoutHandler.sendMessageDelayed(message, 1500);
        //加载
        KsScene scene = new KsScene.Builder(Long.valueOf(position)).build();
        AdStatsReporter.reportLoad("", position, requestId);
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KuaishouSplashCallback(ksAd, position, requestId, callback, activity, selfCallback, advertId));
    }

    /**
     * Same pattern as loadGdt, with reset on the record before loading and a 2000 ms fetch delay
     * on the request.
     */
    public final void loadSigmob(String position, int price, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (sigmobAdMap.get(position) == null) {
            SigRewardHolder bean = new SigRewardHolder();
            bean.isBidding = selfIsBidding;
            sigmobAdMap.put(position, bean);
        }
        //赋值
        SigRewardHolder bean = sigmobAdMap.get(position);
        bean.price = price;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        CJSplashListener selfCallback = this.internalListener;
        //初始化
        bean.reset();
        //开始加载
        bean.callback = callback;
        bean.requestId = requestId;
        bean.posId = position;
        bean.loadTime = 1;
        bean.adTypeName = "splash";
        String loadType = bean.adTypeName + "-load";
        if (bean.isBidding)
            loadType = loadType + "-bidding";
        StrUtil.logLoad("", position, loadType);
        //超时中转
        Message message = StrUtil.obtainMessage(false, bean.respondedMap, position);
        message.obj = position;
        bean.timeoutHandler.sendMessageDelayed(message, 1500);
        //加载
        WindSplashAdRequest splashRequest =
                new WindSplashAdRequest(position, "", null);
        splashRequest.setDisableAutoHideAd(false);
        splashRequest.setFetchDelay(2000);
        AdStatsReporter.reportLoad("", position, requestId);
        bean.splashAd = new WindSplashAD(splashRequest, new SigmobSplashCallback(bean, activity, advertId, position, requestId, selfCallback, callback));
        // Records created with isBid true, such as those from normal entries, get their price as
        // the bid floor.
        if (bean.isBidding)
            bean.splashAd.setBidFloor(bean.price);
        bean.splashAd.loadAd();
    }

    /**
     * Uses a plain Message and the responded flag instead of respondedMap, converts the size from
     * dp to pixels, and sets the bid floor for records flagged as bidding.
     */
    public final void loadBaidu(String position, int price, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (baiduAdMap.get(position) == null) {
            BaiduAd bean = new BaiduAd();
            bean.isBidding = selfIsBidding;
            baiduAdMap.put(position, bean);
        }
        //赋值
        BaiduAd bean = baiduAdMap.get(position);
        bean.price = price;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        int w = this.adWidth;
        int h = this.adHeight;
        CJSplashListener selfCallback = this.internalListener;
        //开始加载
        bean.callback = callback;
        bean.requestId = requestId;
        bean.posId = position;
        bean.activity = activity;
        bean.loadTime = 1;
        bean.adTypeName = "splash";
        String loadType = bean.adTypeName + "-load";
        if (bean.isBidding)
            loadType = loadType + "-bidding";
        LogUtil.debug(loadType, position + "");
        //超时中转
        bean.responded = false;
        Message message = new Message();
        message.obj = position;
        bean.timeoutHandler.sendMessageDelayed(message, 1500);
        //加载
        bean.channelCode = "";
        AdStatsReporter.reportLoad("", position, requestId);
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(DeviceUtil.dpToPx(activity, h))
                .setWidth(DeviceUtil.dpToPx(activity, w)).addExtra("timeout", "3000")
                .addExtra("fetchAd", "false").addExtra("use_dialog_frame", "true");
        // For bidding-flagged records that have a saved last platform for this advertId, two
        // custom extras are added, built from SdkConfig.getLastPlatform and getLastPrice.
        if (bean.isBidding && !SdkConfig.getLastPlatform(bean.activity, advertId).equals("")) {
            String s = SdkConfig.getLastPlatform(bean.activity, advertId);
            int clickType = 1;
            if (!s.equals("")) {
                if (s.equals("")) {
                    clickType = 2;
                } else if (s.equals("")) {
                    clickType = 3;
                } else if (s.equals("")) {
                    clickType = 4;
                } else {
                    clickType = 5;
                }
            }
            builder.addCustExt("", clickType + "");
            builder.addCustExt("", SdkConfig.getLastPrice(bean.activity, advertId) + "");
        }
        // The SDK object is built with the application context, while the activity still goes to
        // the adapter.
        bean.splashAd = new SplashAd(activity.getApplicationContext(), position, builder.build(), new BaiduSplashCallback(bean, position, requestId, callback, selfCallback, activity, advertId));
        bean.splashAd.setAppSid(SdkConfig.bdAppSid);
        if (bean.isBidding) {
            bean.splashAd.setBidFloor(bean.price);
        }
        bean.splashAd.load();
    }

    /**
     * Unlike the other loaders, this one stores internalListener and advertId on the record and
     * issues the request through a multi-ad request object.
     */
    public final void loadHailiang(String position, int price, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (hailiangAdMap.get(position) == null) {
            QmRewardHolder bean = new QmRewardHolder();
            bean.isBidding = selfIsBidding;
            hailiangAdMap.put(position, bean);
        }
        //赋值
        QmRewardHolder bean = hailiangAdMap.get(position);
        bean.price = price;
        String advertId = this.advertId;
        String requestId = this.requestId;
        bean.selfListener = internalListener;
        //开始加载
        bean.callback = callback;
        bean.cjPosId = advertId;
        bean.posId = position;
        bean.requestId = requestId;
        bean.adTypeName = "";
        String loadType = bean.adTypeName + "-load";
        if (bean.isBidding) loadType = loadType + "-bidding";
        StrUtil.logLoad("", position, loadType);
        //超时中转
        Message message = StrUtil.obtainMessage(false, bean.respondedMap, position);
        message.obj = position;
        bean.channelCode = "";
        bean.timeoutHandler.sendMessageDelayed(message, 1500);
        //加载
        AdStatsReporter.reportLoad("", position, requestId);
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(position)
                .adType(6)
                .adLoadListener(new HailiangSplashCallback(bean, position, requestId, callback, internalListener))
                .build();
        // When no request object is available, the load fails at once: the position is marked as
        // responded and callback.onError is called directly, so the walk's loaded counter still
        // advances.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            bean.respondedMap.put(position, true);
            AdStatsReporter.reportLoadError("", position, requestId, "IMultiAdRequest=null");
            LogUtil.info(bean.adTypeName, position + "-IMultiAdRequest=null");
            callback.onError("", position);
        }
    }

    /**
     * Stores no isBidding flag and no position on the record. The SDK object gets its own 1500 ms
     * timeout in addition to the scheduled message.
     */
    private void loadOctopus(String position, int sort, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (octopusAdMap.get(position) == null) {
            ZyRewardHolder bean = new ZyRewardHolder();
            octopusAdMap.put(position, bean);
        }
        //赋值
        ZyRewardHolder bean = octopusAdMap.get(position);
        bean.price = sort;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        CJSplashListener selfCallback = this.internalListener;
        //开始加载
        bean.callback = callback;
        bean.requestId = requestId;
        //超时中转
        Message message = StrUtil.obtainMessage(false, bean.respondedMap, position);
        message.obj = position;
        bean.timeoutHandler.sendMessageDelayed(message, 1500);
        //加载
        LogUtil.debug("splash-load", position + "");
        AdStatsReporter.reportLoad("", position, requestId);
        bean.ad = new com.octopus.group.SplashAd(activity, position, new OctopusSplashCallback(bean, position, requestId, callback, selfCallback, activity, advertId), 1500);
        bean.ad.loadAd();
    }

    /**
     * Schedules no timeout message and does not store the callback on the record, so this load is
     * counted only when the adapter calls the callback it was given. The size is passed as a map,
     * and the ad is loaded without showing.
     */
    private void loadBid(String position, int price, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (bidAdMap.get(position) == null) {
            WmRewardHolder bean = new WmRewardHolder();
            bidAdMap.put(position, bean);
        }
        //赋值
        WmRewardHolder bean = bidAdMap.get(position);
        bean.price = price;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        int w = this.adWidth;
        int h = this.adHeight;
        CJSplashListener selfCallback = this.internalListener;
        //加载
        bean.adTypeName = "splash";
        LogUtil.debug(bean.adTypeName + "-load", bean.platformName + "-" + position);
        Map<String, Object> map = new HashMap<>();
        map.put("ad_key_width", w);
        map.put("ad_key_height", h);
        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(position, "", map);
        AdStatsReporter.reportLoad(bean.platformName, position, requestId);
        bean.splashAd = new WMSplashAd(activity, splashAdRequest, new WindmillSplashCallback(bean, callback, activity, advertId, position, requestId, selfCallback));
        bean.splashAd.loadAdOnly();
    }

    /**
     * Uses the same plain-Message timeout and responded flag as loadBaidu; the SDK object also
     * gets a 1500 ms timeout.
     */
    public final void loadBeizi(String position, int sort, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (beiziAdMap.get(position) == null) {
            BeiziAdState bean = new BeiziAdState();
            bean.isBidding = selfIsBidding;
            beiziAdMap.put(position, bean);
        }
        //赋值
        BeiziAdState bean = beiziAdMap.get(position);
        bean.price = sort;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        CJSplashListener selfCallback = this.internalListener;
        //初始化
        b_2.a();
        b_2.a = SdkConfig.beiziAppId;
        //开始加载
        bean.callback = callback;
        bean.requestId = requestId;
        bean.adTypeName = "splash";
        String loadType = bean.adTypeName + "-load";
        if (bean.isBidding)
            loadType = loadType + "-bidding";
        LogUtil.debug(loadType, position + "");
        //超时中转
        AdStatsReporter.reportLoad("", position, requestId);
        bean.responded = false;
        Message message = new Message();
        message.obj = position;
        bean.timeoutHandler.sendMessageDelayed(message, 1500);
        bean.adView = new com.beizi.fusion.SplashAd(activity, null, position, new BeiziSplashCallback(bean, position, requestId, callback, selfCallback, activity, advertId), 1500L);
        bean.adView.loadAd();
    }

    /**
     * Uses the same plain-Message timeout and responded flag as loadBaidu; the view it obtains is
     * kept in adView for showAd.
     */
    public final void loadAlliance(String position, int sort, boolean selfIsBidding, AdLoadCallback callback) {
        //准备表
        if (allianceAdMap.get(position) == null) {
            YtAd bean = new YtAd();
            bean.isBidding = selfIsBidding;
            allianceAdMap.put(position, bean);
        }
        //赋值
        YtAd bean = allianceAdMap.get(position);
        bean.price = sort;
        Activity activity = this.activity;
        String advertId = this.advertId;
        String requestId = this.requestId;
        int w = this.adWidth;
        int h = this.adHeight;
        CJSplashListener selfCallback = this.internalListener;
        //开始加载
        bean.callback = callback;
        bean.requestId = requestId;
        bean.adTypeName = "";
        String loadType = bean.adTypeName + "-load";
        if (bean.isBidding)
            loadType = loadType + "-bidding";
        LogUtil.debug(loadType, position + "");
        //超时中转
        bean.responded = false;
        Message message = new Message();
        message.obj = position;
        bean.timeoutHandler.sendMessageDelayed(message, 1500);
        //加载
        AdStatsReporter.reportLoad("", position, requestId);
        com.alliance.ssp.ad.b.g_2 requestInfo = new com.alliance.ssp.ad.b.g_2();
        requestInfo.v(1080);
        requestInfo.u(1920);
        requestInfo.t(w);
        requestInfo.s(h);
        requestInfo.z(position);
        bean.adView = com.alliance.ssp.ad.b.h_2.b().a(activity);
        bean.adView.e(requestInfo, null, 1500, new AllianceSplashCallback(bean, position, requestId, callback, selfCallback, activity, advertId));
    }

    /**
     * 按批次加载竞价列表
     */
    public final void processBidding(JSONArray json, int num) {
        //check
        boolean skip;
        // Called by biddingHandler message 2, and recursively when a finished batch is already
        // fully counted; num is the first entry of the batch.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            errorCode = "";
            errorMessage = "";
            biddingHandler.sendEmptyMessage(1);
            return;
        }
        //load
        int skipNum = 0;
        // Starts entries from num and sets biddingIndex before each load, so callbacks compare
        // against the entries already started.
        for (int i = num; i < (biddingTotal); i++) {
            JSONObject object = json.optJSONObject(i);
            biddingIndex = i + 1;
            String platform = object.optString("plat");//获取应该加载的平台（平台-策略码）
            int price = object.optInt("sort");
            String adv = object.optString("");
            if (platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            //当前价格低于已经出价最高的，则不再进行加载
            if (price < maxPrice) {
                LogUtil.info(StrUtil.concat("splash----", platform), adv + "-已出最高价格高于当前保价");
                biddingTotal = biddingIndex - 1;
                LogUtil.debug("splash", "" + i + "-num:" + num);
                if (biddingLoaded >= biddingTotal) {
                    LogUtil.debug("splash", "i==num");
                    internalListener.onLoad();
                }
                return;
            }
            String token = object.optString("token");
            // Bidding entries switch on the name directly and pass false as isBid along with
            // biddingCallback; "gm" and "csj" both go to loadCsj, and unknown names are counted as
            // skipped.
            switch (platform) {
                case "gdt":
                    // Same SIM-card skip as in the normal walk.
                    if (simStatus == 0 && SdkConfig.simCard == 0) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "无手机卡，跳过");
                        break;
                    }
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.gdtInit) {
                        loadGdt(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "gm":
                case "csj":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.csjInit) {
                        loadCsj(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.ksInit) {
                        loadKuaishou(adv.trim(), token, price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "sig":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.sigInit) {
                        loadSigmob(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.bdInit) {
                        loadBaidu(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "bid":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.wmInit) {
                        loadBid(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.zyInit) {
                        loadOctopus(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.qmInit) {
                        loadHailiang(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "as":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.beiziReady) {
                        loadBeizi(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                case "yt":
                    skip = true;
                    if (!TextUtils.isEmpty(adv)
                            && SdkConfig.ytInit) {
                        loadAlliance(adv.trim(), price, false, biddingCallback);
                        skip = false;
                    }
                    if (skip) {
                        skipNum++;
                        biddingLoaded++;
                        StrUtil.log("splash----", platform, "未初始化，跳过");
                    }
                    break;
                default:
                    skipNum++;
                    biddingLoaded++;
                    StrUtil.log("splash----", platform, "");
                    break;
            }
            //如果尝试加载数大于重试次数、或加载到最后则停止遍历
            if (biddingIndex - num >= (retryLimit + skipNum) || biddingIndex == biddingTotal) {
                //如果本组已全部返回，则继续load下一组
                if (biddingLoaded >= biddingIndex) {
                    // All entries of this batch are already counted, as when each one was skipped,
                    // so the next batch starts at once by recursion; otherwise biddingCallback
                    // posts message 2 later.
                    processBidding(json, biddingIndex);
                }
                return;
            }
        }
        // Reached only when the pass starts at or past biddingTotal. Supply loading gets one
        // chance, with biddingCallback as its callback, before a failure is reported.
        if (supplyThreshold >= 1 && !supplyStarted) {
            supplyStarted = true;
            LogUtil.debug("splash-Supply", "Supply");
            loadSupply(biddingCallback);
            return;
        }
        //全部加载完，没成功
        if (maxPrice < 0) {
            errorCode = "";
            errorMessage = "";
            biddingHandler.sendEmptyMessage(1);
        }
    }

    /**
     * One SupplyHolder is reused per instance; it reports through the given callback and
     * internalListener, and showAd reads loader.splashWrapper when the winning platform is "sup".
     */
    public final void loadSupply(AdLoadCallback callback) {
        if (loader == null) {
            loader = new SupplyHolder();
        }
        loader.load(activity, advertId, requestId, internalListener, callback);
    }

    /**
     * 竞价加载完成回调接口
     */
    public final AdLoadCallback biddingCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String platform, String position, int sort) {
            // Counts one return for the bidding walk, whether or not this position becomes the
            // winner.
            biddingLoaded++;
            LogUtil.debug("load-success", platform + "-" + position);
            //更新最高价格
            if (sort > maxPrice) {
                prevPlatform = CJSplash.this.platform;
                prevMaxPrice = maxPrice;
                prevWinnerBidding = winnerBidding;
                winnerBidding = false;
                prevWinnerId = CJSplash.this.winnerId;
                maxPrice = sort;
                CJSplash.this.platform = platform;
                winnerId = position;
            }
            // When every started entry has returned, message 2 resumes the walk from biddingIndex;
            // when the total is reached, onLoad is tried, and it still waits for the normal side.
            if (biddingLoaded >= biddingIndex) {
                biddingHandler.sendEmptyMessage(2);
            }
            if (biddingLoaded >= biddingTotal) {
                internalListener.onLoad();
            }
        }

        @Override
        public void onError(String code, String msg) {
            // Errors count the same as successes, so a failing position cannot stall its batch.
            biddingLoaded++;
            if (biddingLoaded >= biddingIndex) {
                biddingHandler.sendEmptyMessage(2);
            }
            if (biddingLoaded >= biddingTotal) {
                internalListener.onLoad();
            }
        }

        @Override
        public void onAdType(int cjAdType) {
            // Records the ad type for getAdType; codes outside the listed ones leave adType
            // unchanged.
            switch (cjAdType) {
                case 9:
                    adType = "";
                    break;
                case 13:
                    adType = "";
                    break;
                case 16:
                    adType = "";
                    break;
                case 19:
                    adType = "";
                    break;
                case 21:
                    adType = "";
                    break;
                case 27:
                    adType = "";
                    break;
            }
        }
    };

    /**
     * 普通加载完成回调接口
     */
    public final AdLoadCallback normalCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String platform, String position, int sort) {
            // Same counting as biddingCallback but on the normal counters, and a win here sets
            // winnerBidding to true.
            LogUtil.debug("load-success", platform + "-" + position);
            normalLoaded++;
            if (sort > maxPrice) {
                prevPlatform = CJSplash.this.platform;
                prevMaxPrice = maxPrice;
                prevWinnerBidding = winnerBidding;
                winnerBidding = true;
                prevWinnerId = CJSplash.this.winnerId;
                maxPrice = sort;
                CJSplash.this.platform = platform;
                winnerId = position;
            }
            // normalLoaded reaching normalIndex means the current batch is done, so message 2
            // continues with the next entries.
            if (normalLoaded >= normalIndex) {
                normalHandler.sendEmptyMessage(2);
            }
            if (normalLoaded >= normalTotal) {
                internalListener.onLoad();
            }
        }

        @Override
        public void onError(String code, String msg) {
            // A failed normal load still counts, so its batch can complete.
            normalLoaded++;
            if (normalLoaded >= normalIndex) {
                normalHandler.sendEmptyMessage(2);
            }
            if (normalLoaded >= normalTotal) {
                internalListener.onLoad();
            }
        }

        @Override
        public void onAdType(int cjAdType) {
            // Same mapping as biddingCallback.onAdType; both callbacks write the shared adType.
            switch (cjAdType) {
                case 9:
                    adType = "";
                    break;
                case 13:
                    adType = "";
                    break;
                case 16:
                    adType = "";
                    break;
                case 19:
                    adType = "";
                    break;
                case 21:
                    adType = "";
                    break;
                case 27:
                    adType = "";
                    break;
            }
        }
    };

    public CJSplash() {
        // Builds internalListener, which every load path reports to; it forwards show, click,
        // close and error directly and filters onLoad.
        internalListener = new CJSplashListener() {
            @Override
            public void onLoad() {
                //竞价和普通都返回完毕后才回调
                if (normalLoaded >= normalTotal && biddingLoaded >= biddingTotal) {
                    // loadFinished limits onLoad to one delivery per load, and maxPrice -1 means
                    // there is nothing to show, so onLoad is withheld.
                    if (loadFinished) {
                        return;
                    }
                    if (maxPrice < 0) {
                        return;
                    }
                    LogUtil.debug("splash", "onLoad");
                    // If no listener is set, loadFinished stays false, so a later call can still
                    // deliver onLoad.
                    if (listener != null) {
                        listener.onLoad();
                        loadFinished = true;
                    }
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Errors are forwarded whether or not onLoad has already been delivered.
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        };
    }

    //展示
    public void showAd(ViewGroup group) {
        // Returns silently after destroy, and also while the load is still waiting for a first
        // success, because loadAd leaves platform as "destory" until a callback names a winner.
        if("destory".equals(platform)){
            return;
        }
        // The show record is saved before any other check, with whatever platform and price are
        // current at that moment.
        SdkConfig.saveShowRecord(activity, advertId, platform, maxPrice);
        // Setting both flags lets biddingResult below run, once per load.
        showStarted = true;
        showRequested = true;
        biddingResult();
        LogUtil.debug("splash-show", platform + "-" + winnerId);
        // A second showAd call lands here, because platform is cleared at the end of the first
        // call.
        if (platform == null || platform.equals("")) {//如果找不到要展示的
            internalListener.onError("", "请先确认load成功，再进行展示");
            return;
        }
        // Each case looks up the winner's record by winnerId in that network's map and shows only
        // if its ad object exists; a platform with no case shows nothing and reports nothing.
        switch (platform) {
            case "gdt":
                SplashAD gdtSplash = gdtAdMap.get(winnerId).gdtAd;
                if (gdtSplash != null) {
                    gdtSplash.showAd(group);
                }
                break;
            case "csj":
                // For csj and ks, the SDK's view is attached directly after the container is
                // cleared.
                CsjAd csjAd = csjAdMap.get(winnerId);
                if (csjAd.splashAd != null) {
                    group.removeAllViews();
                    group.addView(csjAd.splashAd.getSplashView());
                }
                break;
            case "sig":
                WindSplashAD sigAd = sigmobAdMap.get(winnerId).splashAd;
                if (sigAd != null) {
                    sigAd.show(group);
                }
                break;
            case "ks":
                KsAd ksad = ksAdMap.get(winnerId);
                if (ksad.view != null) {
                    group.removeAllViews();
                    group.addView(ksad.view);
                }
                break;
            case "bd":
                SplashAd baiduSplash = baiduAdMap.get(winnerId).splashAd;
                if (baiduSplash != null) {
                    baiduSplash.show(group);
                }
                break;
            case "qm":
                QmRewardHolder qmAd = hailiangAdMap.get(winnerId);
                if (qmAd.adObject != null) {
                    qmAd.adObject.showSplashView(group, new HailiangShowCallback(qmAd, group));
                }
                break;
            case "zy":
                com.octopus.group.SplashAd zyAd = octopusAdMap.get(winnerId).ad;
                if (zyAd != null) {
                    zyAd.show(group);
                }
                break;
            case "bid":
                WMSplashAd bidAd = bidAdMap.get(winnerId).splashAd;
                if (bidAd != null) {
                    bidAd.showAd(group);
                }
                break;
            case "as":
                com.beizi.fusion.SplashAd beiziAd = beiziAdMap.get(winnerId).adView;
                if (beiziAd != null) {
                    beiziAd.show(group);
                }
                break;
            case "sup":
                // Supply wins are shown from loader; a layout listener is attached before the view
                // is added to the container.
                SplashViewWrapper supLoad = loader.splashWrapper;
                if (supLoad != null) {
                    View view = supLoad.view;
                    if (view != null) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(supLoad));
                        group.removeAllViews();
                        group.addView(supLoad.view);
                    }
                }
                break;
            case "yt":
                YtAd ytAd = allianceAdMap.get(winnerId);
                e_2 adView = ytAd.adView;
                if (adView != null) {
                    // Both calls on the stored view are made in this order, with the activity
                    // first and then the container.
                    adView.p(activity);
                    ytAd.adView.h(group);
                }
                break;
        }
        platform = "";//防止用户多次点击按钮展示错误广告
    }

    //是否可用
    public boolean isValid() {
        // Returns true only between a winning callback and the next showAd or destroy; it is false
        // right after loadAd and again after showAd.
        return !(platform == null || platform.equals("") || platform.equals("destory"));
    }

    /**
     * 计算竞价结果并通知各平台
     */
    public void biddingResult() {
        // Runs once per load, and only after showAd has set both flags; the handlers also call it,
        // and there it returns at once unless a show already happened.
        if (biddingDone || !showStarted || !showRequested) {
            return;
        }
        AdStatsReporter.reportResult(activity, advertId, requestId);
        biddingDone = true;
        // Each stored position other than winnerId gets a loss notice with the winning price and
        // platform. The winner gets prevMaxPrice, the best price before it won, which is -1 if it
        // was the first success. Only these five maps are notified.
        for (Map.Entry<String, GdtAd> entry : gdtAdMap.entrySet()) {
            GdtAd ad = entry.getValue();
            String id = entry.getKey();
            if (!id.equals(winnerId)) {
                // gdt loss notices also carry winnerBidding.
                ad.notifyLoss(maxPrice, winnerBidding, platform);
            } else {
                ad.notifyWin(prevMaxPrice);
            }
        }
        for (Map.Entry<String, KsAd> entry : ksAdMap.entrySet()) {
            KsAd ad = entry.getValue();
            String id = entry.getKey();
            if (!id.equals(winnerId)) {
                ad.notifyLoss(maxPrice, platform);
            } else {
                ad.notifyWin(prevMaxPrice);
            }
        }
        for (Map.Entry<String, SigRewardHolder> entry : sigmobAdMap.entrySet()) {
            SigRewardHolder ad = entry.getValue();
            String id = entry.getKey();
            if (!id.equals(winnerId)) {
                ad.notifyLoss(maxPrice, platform);
            } else {
                ad.notifyWin(prevMaxPrice);
            }
        }
        for (Map.Entry<String, BaiduAd> entry : baiduAdMap.entrySet()) {
            BaiduAd ad = entry.getValue();
            String id = entry.getKey();
            if (!id.equals(winnerId)) {
                // Baidu loss notices carry no price or platform.
                ad.notifyLoss();
            } else {
                ad.notifyWin(prevMaxPrice);
            }
        }
        for (Map.Entry<String, QmRewardHolder> entry : hailiangAdMap.entrySet()) {
            QmRewardHolder ad = entry.getValue();
            String id = entry.getKey();
            if (!id.equals(winnerId)) {
                ad.notifyLoss(maxPrice, platform);
            } else {
                ad.notifyWin(prevMaxPrice);
            }
        }
    }

    /**
     * 加载方法：请求参数并解析
     */
    public void loadAd(Activity activity, String advertId, int w, int h, CJSplashListener listener) {
        // Without a successful SDK init, the caller gets an error and no state changes.
        if (!SdkConfig.initSuccess) {
            listener.onError("", "请检查初始化是否成功");
            return;
        }
        this.activity = activity;
        this.advertId = advertId;
        this.listener = listener;
        this.adWidth = w;
        this.adHeight = h;
        //重置数据
        supplyStarted = false;
        // Resets the counters and flags of the previous load; the totals, retryLimit,
        // supplyThreshold and requestId are set again by handleResponse.
        platform = "";
        biddingIndex = 0;
        biddingLoaded = 0;
        normalLoaded = 0;
        showStarted = false;
        showRequested = false;
        biddingDone = false;
        biddingTimedOut = false;
        normalTimedOut = false;
        maxPrice = -1;
        normalIndex = 0;
        loadFinished = false;
        // destroy runs after the reset and leaves platform as "destory" with all position maps
        // empty, so no result of an earlier load can be shown or notified.
        destroy();
        LogUtil.info("", advertId);
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", SdkConfig.appKey);
        map.put("advertId", advertId);
        AdStatsReporter.post(activity, "", map, new HttpCallback() {
            @Override
            public void onResponse(String str) {
                // A fresh response is handled with an empty request id, so its own id is used, and
                // the raw body is then cached under a key built from advertId.
                handleResponse(str, "");
                DeviceUtil.putString(activity, StrUtil.newBuilder("").append(CJSplash.this.advertId).toString(), str);
            }

            @Override
            public void onFailure(IOException e) {
                // On network failure, a cached response is replayed with a new SdkConfig request
                // id; without one, both walks are marked finished so the failure reaches the
                // caller.
                if (DeviceUtil.getString(activity, StrUtil.newBuilder("").append(CJSplash.this.advertId).toString()).equals("")) {
                    errorCode = "";
                    errorMessage = "";
                    biddingHandler.sendEmptyMessage(1);
                    normalHandler.sendEmptyMessage(1);
                } else {
                    handleResponse(DeviceUtil.getString(activity, StrUtil.newBuilder("").append(CJSplash.this.advertId).toString()),
                            SdkConfig.newRequestId());
                }
            }
        });
    }

    /**
     * http请求结果处理
     */
    public final void handleResponse(String str, String requestId) {
        //处理结果
        try {
            // Every outcome, whether success, error code or parse failure, ends in messages to
            // both handlers, so each walk either starts or is marked finished.
            JSONObject object = new JSONObject(str);
            int code = object.optInt("code");
            String message = object.optString("message");
            // Code 1 is success; any other code passes the server's code and message on to the
            // eventual onError.
            if ((code == 1)) {
                biddingList = object.optJSONArray("data");
                normalList = object.optJSONArray("");
                // An empty requestId argument means a live response, whose own id is used.
                if (requestId.equals("")) {
                    this.requestId = object.optString("");
                } else {
                    this.requestId = requestId;
                }
                this.retryLimit = object.optInt("");
                // A missing value also lands here, because optInt returns 0 for a missing key, so
                // the batch size becomes 6.
                if (retryLimit < 1) {
                    retryLimit = 6;
                }
                this.supplyThreshold = object.optInt("");
                this.simStatus = object.optInt("");
                // Missing arrays count as empty, which makes the matching walk finish on its first
                // pass.
                biddingTotal = biddingList == null ? 0 : biddingList.length();//竞价数量
                normalTotal = normalList == null ? 0 : normalList.length();//普通数量
                LogUtil.debug("splash-http", this.requestId + "-" + retryLimit);
                //有数据加载数据
                biddingHandler.sendEmptyMessage(2);
                normalHandler.sendEmptyMessage(2);
            } else {
                LogUtil.debug("http-code", code + "--" + message);
                errorCode = "" + code;
                errorMessage = message;
                biddingHandler.sendEmptyMessage(1);
                normalHandler.sendEmptyMessage(1);
            }
        } catch (
                JSONException e) {
            // A body that cannot be parsed is handled the same way as an error code.
            e.printStackTrace();
            errorCode = "";
            errorMessage = "";
            biddingHandler.sendEmptyMessage(1);
            normalHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Marks the instance as having nothing to show and releases the stored network ad objects,
        // calling destroy on some and dropping references to others. It then clears all ten maps;
        // loadAd relies on this to start from empty maps.
        platform = "destory";
        for (Map.Entry<String, GdtAd> entry : gdtAdMap.entrySet()) {
            GdtAd ad = entry.getValue();
            if (ad.gdtAd != null) {
                ad.gdtAd = null;
            }
        }
        for (Map.Entry<String, CsjAd> entry : csjAdMap.entrySet()) {
            CsjAd ad = entry.getValue();
            if (ad.splashAd != null) {
                ad.splashAd = null;
            }
        }
        for (Map.Entry<String, KsAd> entry : ksAdMap.entrySet()) {
            KsAd ad = entry.getValue();
            if (ad.view != null) {
                ad.view = null;
            }
        }
        for (Map.Entry<String, SigRewardHolder> entry : sigmobAdMap.entrySet()) {
            SigRewardHolder ad = entry.getValue();
            if (ad.splashAd != null) {
                ad.splashAd.destroy();
                ad.splashAd = null;
            }
        }
        for (Map.Entry<String, BaiduAd> entry : baiduAdMap.entrySet()) {
            BaiduAd ad = entry.getValue();
            if (ad.splashAd != null) {
                ad.splashAd.destroy();
                ad.splashAd = null;
            }
        }
        for (Map.Entry<String, QmRewardHolder> entry : hailiangAdMap.entrySet()) {
            QmRewardHolder ad = entry.getValue();
            if (ad.adObject != null) {
                ad.adObject.destroy();
            }
        }
        for (Map.Entry<String, BeiziAdState> entry : beiziAdMap.entrySet()) {
            BeiziAdState ad = entry.getValue();
            if (ad.adView != null) {
                ad.adView.destroy();
            }
        }
        for (Map.Entry<String, ZyRewardHolder> entry : octopusAdMap.entrySet()) {
            ZyRewardHolder ad = entry.getValue();
            if (ad.ad != null) {
                ad.ad.destroy();
            }
        }
        for (Map.Entry<String, WmRewardHolder> entry : bidAdMap.entrySet()) {
            WmRewardHolder ad = entry.getValue();
            if (ad.splashAd != null) {
                ad.splashAd = null;
            }
        }
        for (Map.Entry<String, YtAd> entry : allianceAdMap.entrySet()) {
            YtAd ad = entry.getValue();
            if (ad.loadedAd != null) {
                ad.loadedAd.destroy();
            }
        }
        gdtAdMap.clear();
        csjAdMap.clear();
        ksAdMap.clear();
        sigmobAdMap.clear();
        baiduAdMap.clear();
        hailiangAdMap.clear();
        octopusAdMap.clear();
        bidAdMap.clear();
        beiziAdMap.clear();
        allianceAdMap.clear();
    }

    public String getAdType() {
        // Returns the value last set by onAdType in either callback, or the field's initial value
        // if no listed code arrived.
        return adType;
    }
}
