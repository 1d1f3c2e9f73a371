/*
 * Runs one reward-video ad slot as a shared singleton. loadAd fetches the slot's config from the
 * server, or a cached copy when the request fails, and handleResponse splits it into a waterfall
 * list and a bidding list. dataHandler and bidHandler walk those lists on the main looper in
 * batches of up to concurrency entries, handing each entry to a per-channel loadXxx method that
 * keeps one holder per channel posId and reports back through dataCallback or bidCallback. Those
 * callbacks track the best price, its channel and posId and the price it displaced, and post
 * message 2 to start the next batch. When both sides end without a price, message 1 sends the
 * stored error to the app; once biddingDone and showRequested are both set, biddingResult sends
 * win or loss notices. showAd plays the winner, innerListener forwards SDK events to the app's
 * listener, and each show schedules a reload of the same slot two seconds later.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.adapter.BdRewardListener;
import cj.mobile.adapter.QmRewardListener;
import cj.mobile.adapter.BaiduAd;
import cj.mobile.adapter.QmRewardCallback;
import cj.mobile.adapter.WmRewardListener;
import cj.mobile.adapter.WmRewardHolder;
import cj.mobile.adapter.SigRewardHolder;
import cj.mobile.adapter.JjRewardHolder;
import cj.mobile.adapter.GdtRewardListener;
import cj.mobile.adapter.JjRewardListener;
import cj.mobile.adapter.GdtAd;
import cj.mobile.adapter.SigRewardListener;
import cj.mobile.adapter.YmRewardHolder;
import cj.mobile.adapter.KsAd;
import cj.mobile.adapter.SupplyHolder;
import cj.mobile.adapter.YmRewardListener;
import cj.mobile.adapter.YtAd;
import cj.mobile.adapter.SupplyListener;
import cj.mobile.adapter.YtRewardListener;
import cj.mobile.adapter.KsRewardListener;
import cj.mobile.adapter.CsjAd;
import cj.mobile.adapter.ZyRewardHolder;
import cj.mobile.adapter.CsjRewardListener;
import cj.mobile.adapter.ZyRewardListener;
import cj.mobile.adapter.QmRewardHolder;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.core.SdkConfig;
import cj.mobile.core.InitTask;
import cj.mobile.core.TaskRunnable;
import cj.mobile.core.HttpCallback;
import cj.mobile.core.AdStatsReporter;
import cj.mobile.core.LogUtil;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.supply.SupplyLoader;
import cj.mobile.download.DownloadConfirm;
import cj.mobile.device.DeviceUtil;
import cj.mobile.text.StrUtil;

import com.alliance.ssp.ad.b.g_2;
import com.alliance.ssp.ad.b.h_2;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.jajepay.open.IncentiveAd;
import com.jajepay.views.JjSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.octopus.group.RewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.wxcjym.YmRewardAd;
import com.wxcjym.YmScene;
import com.wxcjym.views.YmConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request state lives on the one instance that getInstance hands out. loadAd resets the
 * per-request counters and flags, while the holder maps survive between loads of the same cjPosId
 * and are emptied only by destroy.
 */
public class CJRewardVideo {
    public CJRewardListener listener;//激励监听
    /**
     * loadAd resets this to false and innerListener.onLoad sets it, so only the first load
     * callback of a request reaches the app.
     */
    public boolean loaded;//是否已经load成功
    public String cjPosId;//CJ广告id
    public Context context;//global上下文
    public Activity activity;//激励视频的activity
    /**
     * This is set by bidHandler message 1, which is the bidding side
     * reporting it has nothing left to request.
     */
    public boolean bidEnded;//bidding渠道请求是否已结束
    /**
     * This is set by dataHandler message 1, which is the waterfall side
     * reporting done.
     */
    public boolean dataEnded;//竞品渠道请求是否已结束
    /**
     * Channel key that showAd switches on. "" means there is nothing to show, and "destory" marks
     * an instance torn down by destroy. showAd clears it after every show.
     */
    public String platform;//当前最优广告平台
    /**
     * Channel-side ad id of the current best answer, used as the key into that channel's holder
     * map in showAd and biddingResult.
     */
    public String posId;//广告id
    /**
     * Waterfall entries, each read for plat, sort (its price), id and token; null when the config
     * has no data array.
     */
    public JSONArray dataArray;//网络返回的竞品列表
    public JSONArray bidArray;//网络返回的bidding列表
    /**
     * Counts answered waterfall entries plus entries skipped without a request. dataHandler
     * compares it with requestIndex to tell a batch is complete, and with dataCount to tell the
     * list is.
     */
    public int loadedCount;//已经返回结果的竞品个数
    /**
     * Set to the length of dataArray on each message 2, but cut to requestIndex - 1 when an
     * entry's price is below bestPrice.
     */
    public int dataCount;//竞品个数
    /**
     * Batch size for both lists. handleResponse replaces it with the config's con value, falling
     * back to 6 when con is missing or below 1.
     */
    public int concurrency = 6;//并发竞品个数
    /**
     * Index of the next waterfall entry to look at, which is also the number of entries already
     * dispatched or skipped.
     */
    public int requestIndex;//当前已请求竞品下标
    /**
     * Bidding-side counterpart of loadedCount, compared with bidIndex for batch completion and
     * with bidCount for the end of the list.
     */
    public int bidLoadedCount;//已经返回结果的bidding个数
    public int bidCount;//bidding竞品的个数
    public int bidIndex;//当前已请求bidding竞品下标
    /**
     * Passed to every loader and report for this request. It comes from the config's rId, or is a
     * fresh id when the cached config is used.
     */
    public String requestId;//请求的rid
    public String extend;//扩展字段
    public String userId;//用户id

    /**
     * Second-step interstitial: loaded in innerListener.onShow when interstitialId is set, and
     * shown from onClose if it has become valid.
     */
    public CJInterstitial interstitial = new CJInterstitial();
    public String interstitialId;

    /**
     * Copied onto the winning holder by showAd together with userId and extend, just before the ad
     * plays.
     */
    public boolean serviceShow;

    /**
     * Shared by both sides. The value stored when the second side sends message 1 with no price is
     * the one the app receives.
     */
    public String errorCode;
    public String errorMsg;

    /**
     * True when the current best price came through bidCallback, false when it came through
     * dataCallback. prevBidding keeps the value from before the last displacement.
     */
    public boolean bidding;
    public boolean prevBidding;
    /**
     * Set by loadAd and cleared by the first onLoad or by the failure report, which is what
     * isLoading returns.
     */
    public boolean loading;
    /**
     * handleResponse overwrites this with the config's lns, which is 0 when absent. With lns 0 and
     * SdkConfig.simCard 0, gdt entries are skipped on both lists.
     */
    public int lns = 1;
    /**
     * From the config's fp. A value of 1 or more lets the waterfall fall back once to the supply
     * loader when its list runs out and no price has arrived from either side.
     */
    public int fillPolicy;//填充策略

    /**
     * One holder per channel posId. It is created on the first load of that id and reused by later
     * loads, so its fields carry over unless a loader overwrites or resets them.
     */
    public HashMap<String, GdtAd> gdtHolders = new HashMap<>();
    public HashMap<String, CsjAd> csjHolders = new HashMap<>();
    public HashMap<String, KsAd> ksHolders = new HashMap<>();
    public HashMap<String, SigRewardHolder> sigHolders = new HashMap<>();
    public HashMap<String, BaiduAd> bdHolders = new HashMap<>();
    public HashMap<String, YmRewardHolder> ymHolders = new HashMap<>();
    public HashMap<String, JjRewardHolder> jjHolders = new HashMap<>();
    public HashMap<String, WmRewardHolder> wmHolders = new HashMap<>();
    public HashMap<String, ZyRewardHolder> zyHolders = new HashMap<>();
    public HashMap<String, QmRewardHolder> qmHolders = new HashMap<>();
    public HashMap<String, YtAd> ytHolders = new HashMap<>();
    /**
     * Created on the first supply fallback and kept across loads; destroy does not clear it.
     */
    public SupplyHolder supplyHolder;//自采

    /**
     * -1 means no answer has arrived yet. Both handlers test bestPrice < 0 to choose between
     * failure, fallback and finish.
     */
    public int bestPrice = -1;//收到最好的价格
    /**
     * Values displaced by the latest higher price, not the second-highest overall. Answers of 200
     * then 300 give prevPrice 200, but 300 then 200 leave prevPrice at the starting -1 and
     * prevPlatform at "".
     */
    public String prevPlatform, prevPosId;//次优的平台广告位id
    public int prevPrice;

    /**
     * Set when the waterfall side has nothing more to wait for, or by showAd. It is one of the two
     * gates of biddingResult.
     */
    public boolean biddingDone;//竞品渠道是否已结束
    /**
     * Set when every bidding entry has answered, or by showAd. It is the other gate of
     * biddingResult.
     */
    public boolean showRequested;//bidding渠道是否已结束
    /**
     * Keeps biddingResult from sending its notices more than once per load.
     */
    public boolean resultNotified;//是否已报竞价结果
    /**
     * Allows the supply fallback at most once per load; a second exhausted pass fails with
     * CJ-10004.
     */
    public boolean supplyStarted;//自采是否已执行load
    /**
     * Last name set through onAdType by either callback. Codes with no case leave it unchanged,
     * and loadAd does not reset it.
     */
    public String adType = "";

    public static CJRewardVideo instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static CJRewardVideo getInstance() {
        if (instance == null) {
            instance = new CJRewardVideo();
        }
        return instance;
    }

    //展示后重新请求广告
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(cjPosId);
        }
    };

    //内部监听，转发给外部监听
    public CJRewardListener innerListener = new CJRewardListener() {
        @Override
        public void onClick() {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onClick();
            }
        }

        @Override
        public void onClose() {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onClose();
            }
            // After the reward ad closes, the interstitial preloaded in onShow is shown on the
            // same activity if it reports valid.
            if (interstitial.isValid()) {
                interstitial.showAd(activity);
            }
        }

        @Override
        public void onError(String code, String msg) {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onError(code, msg);
            }
        }

        @Override
        public void onLoad() {
            // Later load callbacks from other channels in the same request are dropped here, and
            // loading is cleared only on the first one.
            if (!loaded) {
                loading = false;
                loaded = true;
                CJRewardListener rewardListener = listener;
                if (rewardListener != null) {
                    rewardListener.onLoad();
                }
            }
        }

        @Override
        public void onReward(String data) {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onReward(data);
            }
        }

        @Override
        public void onShow() {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                // The automatic reload is scheduled only when an app listener is set.
                rewardListener.onShow();
                mainHandler.sendEmptyMessageDelayed(2, 2000L);
            }
            // With an interstitialId set, an interstitial is loaded while the reward ad is
            // showing. Its events are ignored here, and onClose decides whether to show it.
            String id = interstitialId;
            if (id != null && !id.equals("")) {
                interstitial.loadAd(activity, interstitialId, new CJInterstitialListener() {
                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }

                    @Override
                    public void onLoad() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
        }

        @Override
        public void onVideoEnd() {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onVideoEnd();
            }
        }

        @Override
        public void onVideoStart() {
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onVideoStart();
            }
        }
    };

    /**
     * 设置广告id
     *
     * @param cjPosId
     */
    public CJRewardVideo setCjPosId(String cjPosId) {
        // Only stores the id. loadAd compares its argument with this value to decide whether to
        // tear down the existing holders.
        this.cjPosId = cjPosId;
        return this;
    }

    /**
     * 设置激励监听者
     *
     * @param rewardListener
     */
    public CJRewardVideo setListener(CJRewardListener rewardListener) {
        this.listener = rewardListener;
        return this;
    }

    /**
     * 设置激励广告显示的activity
     *
     * @param activity
     */
    public CJRewardVideo setMainActivity(Activity activity) {
        // The activity is used by every loader and for shows, and its application context is used
        // for the cached config and reporting. A null activity fails here on
        // getApplicationContext.
        this.activity = activity;
        context = activity.getApplicationContext();
        return this;
    }

    /**
     * 设置用户id(可选)
     *
     * @param userId 用户id
     */
    public CJRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 设置扩展字段(可选)
     *
     * @param extra 扩展字段
     */
    public CJRewardVideo setExtend(String extra) {
        this.extend = extra;
        return this;
    }

    /**
     * 设置二跳插屏广告id(可选)
     *
     * @param interstitialId 插屏广告id
     */
    public CJRewardVideo setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    /**
     * 设置是否服务端展示(可选)
     *
     * @param show 是否服务端展示
     */
    public CJRewardVideo setIsServiceShow(boolean show) {
        this.serviceShow = show;
        return this;
    }

    /**
     * 请求广告
     *
     * @param adId 广告位id
     */
    public void loadAd(String adId) {
        // Without a successful SDK init the app listener receives CJ-10005 directly, without going
        // through innerListener.
        if (!SdkConfig.initSuccess) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }

        // A different slot id destroys every holder. Reloading the same id keeps them so each
        // channel's holder is reused.
        if (!adId.equals(cjPosId)) {
            destroy();
        }

        // Per-request state is reset before the config request, because both handlers and
        // callbacks read it as soon as handleResponse posts its messages.
        loading = true;
        showRequested = false;
        biddingDone = false;
        resultNotified = false;
        bestPrice = -1;
        loadedCount = 0;
        bidLoadedCount = 0;
        supplyStarted = false;

        cjPosId = adId;
        loaded = false;
        bidEnded = false;
        dataEnded = false;
        platform = "";
        requestIndex = 0;
        bidIndex = 0;

        // InitTask runs on the shared executor alongside the config request; nothing here waits
        // for it to finish.
        InitTask sdkInit = new InitTask();
        SdkConfig.executor.execute(new TaskRunnable(sdkInit));

        LogUtil.info("开始调用RewardVideo", adId);
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", SdkConfig.appKey);
        map.put("advertId", adId);
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // With no cached config for this slot, both handlers get message 1, and since
                // bestPrice is -1 the app receives CJ-10001. Otherwise the cached config is parsed
                // under a fresh request id.
                LogUtil.info("init-error", "code:" + e.hashCode() + "-msg:" + e.getMessage());
                //无网络时使用缓存的配置
                if (DeviceUtil.getString(context, "ad" + cjPosId).equals("")) {
                    errorCode = "CJ-10001";
                    errorMsg = "网络状态较差，请稍后重试~";
                    dataHandler.sendEmptyMessage(1);
                    bidHandler.sendEmptyMessage(1);
                } else {
                    handleResponse(DeviceUtil.getString(context, "ad" + cjPosId), SdkConfig.newRequestId());
                }
            }

            @Override
            public void onResponse(String response) {
                // An empty rid makes handleResponse take rId from the response. The raw response
                // is cached under "ad" plus cjPosId after it is handled, for reuse when a later
                // request fails.
                handleResponse(response, "");
                DeviceUtil.putString(context, "ad" + cjPosId, response);
            }
        };
        // handleResponse only parses and posts messages, so the list walks run on the main looper
        // whichever thread this callback uses.
        AdStatsReporter.post(context, "https://api.adserver.example/ad/map", map, httpCallback);
    }

    /**
     * 解析广告配置
     *
     * @param response 配置json
     * @param rid      请求id，为空时取配置中的rId
     */
    public final void handleResponse(String response, String rid) {
        // Both handlers get a message in every outcome. Message 2 starts both lists when the code
        // is 1; message 1 ends each side otherwise, so the stored errorCode and errorMsg reach the
        // app.
        try {
            JSONObject object = new JSONObject(response);
            // A code other than 1 becomes "CJ-" plus the code, so a code of 0 or a missing code
            // gives "CJ-0".
            int code = object.optInt("code");
            String message = object.optString("message");
            if (code == 1) {
                dataArray = object.optJSONArray("data");
                bidArray = object.optJSONArray("bid");
                if (!rid.equals("")) {
                    requestId = rid;
                } else {
                    requestId = object.optString("rId");
                }
                // Example: con 3 gives batches of three entries, while con 0 or no con gives
                // batches of six.
                if ((concurrency = object.optInt("con")) < 1) {
                    concurrency = 6;
                }
                fillPolicy = object.optInt("fp");
                // Unlike the field's starting value of 1, a config without lns yields 0 here,
                // which enables the gdt SIM-card skip.
                lns = object.optInt("lns");
                LogUtil.debug("reward-http", requestId + "-" + concurrency + "-" + lns);
                // Both messages go to the main looper in this order, so the first waterfall batch
                // is dispatched before the first bidding batch.
                dataHandler.sendEmptyMessage(2);
                bidHandler.sendEmptyMessage(2);
            } else {
                errorCode = "CJ-" + code;
                errorMsg = message;
                dataHandler.sendEmptyMessage(1);
                bidHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMsg = "数据解析失败";
            dataHandler.sendEmptyMessage(1);
            bidHandler.sendEmptyMessage(1);
        }
    }

    //竞品加载回调
    public final AdLoadCallback dataCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String plat, String adId, int price) {
            loadedCount++;
            LogUtil.debug("load-success", plat + "-" + adId + "-" + price);
            // Only a strictly higher price takes over, so an equal later price keeps the earlier
            // winner. The displaced values move to the prev fields and bidding is cleared to mark
            // a waterfall winner, e.g. 200 then 300 leaves bestPrice 300 and prevPrice 200.
            if (price > bestPrice) {
                prevPlatform = platform;
                prevPrice = bestPrice;
                prevBidding = bidding;
                bidding = false;
                prevPosId = posId;
                bestPrice = price;
                platform = plat;
                posId = adId;
            }
            // The next batch starts only when every dispatched or skipped entry has answered. With
            // concurrency 6, the seventh entry waits for all of the first six.
            if (loadedCount >= requestIndex) {
                dataHandler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onError(String plat, String adId) {
            loadedCount++;
            if (loadedCount >= requestIndex) {
                dataHandler.sendEmptyMessage(2);
            }
            // Only the error path checks for the end of the list here. After a success, the end is
            // found when message 2 sees no entries left and a price in hand.
            if (loadedCount >= dataCount) {
                biddingDone = true;
                biddingResult();
            }
        }

        @Override
        public void onAdType(int cjAdType) {
            // Codes with no case leave adType as it was.
            switch (cjAdType) {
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
     * Message 1 marks the waterfall finished and, if the bidding side has also finished with no
     * price, reports the stored error through innerListener. Message 2 requests the next waterfall
     * batch from requestIndex on.
     */
    public Handler dataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dataEnded = true;
                    // Whichever side ends second triggers the failure report. If either side
                    // already holds a price, ending reports nothing here.
                    if (bidEnded && dataEnded && bestPrice < 0) {
                        loading = false;
                        biddingResult();
                        AdStatsReporter.reportResult(activity, cjPosId, requestId);
                        innerListener.onError(errorCode, errorMsg);
                    }
                    break;
                case 2: {
                    JSONArray list = dataArray;
                    int start = requestIndex;
                    String message;
                    // A finishing or destroyed activity stops the waterfall with CJ-10006 instead
                    // of requesting ads for it.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        dataCount = (list == null ? 0 : list.length());
                        // Entries skipped in this pass. Each one widens the batch by one, so skips
                        // do not use up concurrency slots.
                        int abnormalCount = 0;
                        int i = start;
                        while (true) {
                            if (i < dataCount) {
                                JSONObject rit = list.optJSONObject(i);
                                // requestIndex advances before the dispatch, so a loader that
                                // fails synchronously, as loadYm, loadJj and loadQm can, finds the
                                // entry already counted.
                                int next = requestIndex = i + 1;
                                String cjPlatform = rit.optString("plat");
                                int cjPrice = rit.optInt("sort");
                                String cjPosId = rit.optString("id");
                                // A key such as "gdt-2" is cut at its first hyphen to "gdt". A
                                // hyphen at index 0 is left in place, and the key then matches no
                                // channel.
                                if (cjPlatform.indexOf("-") > 0) {
                                    cjPlatform = cjPlatform.substring(0, cjPlatform.indexOf("-"));
                                }
                                String cjToken = rit.optString("token");
                                // Entries priced below the current best are not requested, but
                                // equal prices still are. Before any answer bestPrice is -1, so
                                // every entry qualifies.
                                if (cjPrice >= bestPrice) {
                                    switch (cjPlatform) {
                                        case "ym":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.ymInit) {
                                                loadYm(cjPosId.trim(), cjPrice, dataCallback);
                                            } else {
                                                // Skipped entries count as answered so the batch and
                                                // end-of-list checks still add up.
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "csj":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.csjInit) {
                                                loadCsj(cjPosId.trim(), cjPrice, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "zy":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.zyInit) {
                                                loadZy(cjPosId.trim(), cjPrice, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "ks":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.ksInit) {
                                                loadKs(cjPosId.trim(), cjPrice, cjToken, false, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "sig":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.sigInit) {
                                                loadSigmob(cjPosId.trim(), cjPrice, false, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "bid":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.wmInit) {
                                                loadWm(cjPosId.trim(), cjPrice, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "gdt":
                                            // With lns 0 and no SIM card detected, gdt entries are
                                            // skipped the same way as channels that are not
                                            // initialised.
                                            if (lns == 0 && SdkConfig.simCard == 0) {
                                                abnormalCount++;
                                                loadedCount++;
                                                StrUtil.log("reward----", cjPlatform, "无手机卡，跳过");
                                            } else if (!TextUtils.isEmpty(cjPosId) && SdkConfig.gdtInit) {
                                                loadGdt(cjPosId.trim(), cjPrice, false, dataCallback);
                                            } else {
                                                abnormalCount++;
                                                loadedCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "bd":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.bdInit) {
                                                loadBaidu(cjPosId.trim(), cjPrice, false, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "jj":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.jjInit) {
                                                loadJj(cjPosId.trim(), cjPrice, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "qm":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.qmInit) {
                                                loadQm(cjPosId.trim(), cjPrice, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        case "yt":
                                            if (!TextUtils.isEmpty(cjPosId) && SdkConfig.ytInit) {
                                                loadYt(cjPosId.trim(), cjPrice, false, dataCallback);
                                            } else {
                                                loadedCount++;
                                                abnormalCount++;
                                                StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                            }
                                            break;
                                        // Keys with no case count as skipped entries, so the walk
                                        // goes on past them.
                                        default:
                                            loadedCount++;
                                            abnormalCount++;
                                            StrUtil.log("reward----", cjPlatform, "不在正规渠道内，请联系广告商且提供log日志");
                                            break;
                                    }
                                    //未达到并发上限且未请求完（或已全部返回）时继续
                                    if (requestIndex - start < concurrency + abnormalCount && (requestIndex != dataCount || loadedCount >= dataCount)) {
                                        // Example: with concurrency 6, start 0 and one skipped
                                        // entry, the loop stops once requestIndex reaches 7. On
                                        // the last entry it goes on only if everything has already
                                        // answered, which leads into the end-of-list branch.
                                        i = next;
                                        continue;
                                    }
                                    // Returning leaves the rest of the list to the next message 2,
                                    // which a callback posts once this batch has fully answered.
                                    return;
                                }
                                // A lower-priced entry ends the waterfall here. dataCount becomes
                                // the number of entries before it, so requestIndex 4 gives
                                // dataCount 3, and this entry is neither requested nor counted in
                                // loadedCount.
                                LogUtil.info(StrUtil.concat("reward----", cjPlatform), cjPosId + "-已出最高价格高于当前保价");
                                dataCount = requestIndex - 1;
                                // If earlier entries are still pending, this pass returns and the
                                // walk resumes when their callbacks post message 2.
                                if (loadedCount < dataCount) {
                                    return;
                                }
                            } else if (bestPrice < 0) {
                                if (fillPolicy >= 1 && !supplyStarted) {
                                    supplyStarted = true;
                                    LogUtil.debug("rewardvideo-Supply", "Supply");
                                    int fp = fillPolicy;
                                    // The supply holder is created once and kept, while a new
                                    // SupplyLoader replaces the old one on each fallback.
                                    if (supplyHolder == null) {
                                        supplyHolder = new SupplyHolder();
                                    }
                                    SupplyHolder holder = supplyHolder;
                                    holder.fillPolicy = fp;
                                    Activity act = activity;
                                    String cjId = cjPosId;
                                    String rid = requestId;
                                    CJRewardListener rewardListener = innerListener;
                                    AdLoadCallback loadCallback = dataCallback;
                                    AdStatsReporter.reportLoad("sup", "sup", rid);
                                    (holder.loader = new SupplyLoader()).setFillPolicy(holder.fillPolicy);
                                    // SupplyListener receives dataCallback and innerListener, the
                                    // same pair that channel loaders get on this side.
                                    holder.loader.load(act, cjId, rid, new SupplyListener(holder, act, cjId, rid, rewardListener, loadCallback));
                                    return;
                                }
                                errorCode = "CJ-10004";
                                message = "广告填充失败，请稍后尝试~";
                                break;
                            }
                            // Reached when the list ran out with a price in hand, or when a
                            // below-best entry cut the list and every earlier entry has answered.
                            // This side is then done as far as biddingResult is concerned.
                            biddingDone = true;
                            biddingResult();
                            return;
                        }
                    } else {
                        errorCode = "CJ-10006";
                        message = "activity已被销毁，请确保activity保持活跃状态";
                    }
                    // Every failing branch ends here with its own error text, so the shared
                    // failure check in message 1 runs in one place.
                    errorMsg = message;
                    dataHandler.sendEmptyMessage(1);
                    break;
                }
            }
        }
    };

    /**
     * Assigns the field and returns the same value so the write can sit inside an expression; the
     * static setters below follow the same pattern for other flags.
     */
    public static boolean setDataEnded(CJRewardVideo self, boolean value) {
        self.dataEnded = value;
        return value;
    }

    public static boolean setBidEnded(CJRewardVideo self, boolean value) {
        self.bidEnded = value;
        return value;
    }

    public static boolean setBiddingDone(CJRewardVideo self, boolean value) {
        self.biddingDone = value;
        return value;
    }

    public static boolean setPrevBidding(CJRewardVideo self, boolean value) {
        self.prevBidding = value;
        return value;
    }

    public static boolean setBidding(CJRewardVideo self, boolean value) {
        self.bidding = value;
        return value;
    }

    public static boolean setShowRequested(CJRewardVideo self, boolean value) {
        self.showRequested = value;
        return value;
    }

    public static boolean setLoaded(CJRewardVideo self, boolean value) {
        self.loaded = value;
        return value;
    }

    public static boolean setLoading(CJRewardVideo self, boolean value) {
        self.loading = value;
        return value;
    }

    /**
     * Same message protocol as dataHandler, but for the bidding list. It needs only a non-null
     * context, requests entries whatever their price, and never falls back to the supply source.
     */
    public Handler bidHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    bidEnded = true;
                    if (bidEnded && dataEnded && bestPrice < 0) {
                        loading = false;
                        biddingResult();
                        AdStatsReporter.reportResult(activity, cjPosId, requestId);
                        innerListener.onError(errorCode, errorMsg);
                    }
                    break;
                case 2: {
                    JSONArray list = bidArray;
                    int start = bidIndex;
                    String message;
                    // context comes from setMainActivity. Without it the bidding side ends at once
                    // with CJ-10006.
                    if (context != null) {
                        // An empty or missing bid list skips the loop and ends the bidding side at
                        // once. The CJ-10004 stored below then becomes the app's error unless the
                        // waterfall writes another one before it ends.
                        bidCount = (list == null ? 0 : list.length());
                        int abnormalCount = 0;
                        int i = start;
                        while (i < bidCount) {
                            JSONObject rit = list.optJSONObject(i);
                            // There is no price floor check here. Instead, loadBaidu and
                            // loadSigmob pass each entry's sort value to the channel as a bid
                            // floor.
                            i = bidIndex = i + 1;
                            String cjPlatform = rit.optString("plat");
                            int cjPrice = rit.optInt("sort");
                            String cjPosId = rit.optString("id");
                            if (cjPlatform.indexOf("-") > 0) {
                                cjPlatform = cjPlatform.substring(0, cjPlatform.indexOf("-"));
                            }
                            String cjToken = rit.optString("token");
                            switch (cjPlatform) {
                                case "bd":
                                    if (!TextUtils.isEmpty(cjPosId) && SdkConfig.bdInit) {
                                        loadBaidu(cjPosId.trim(), cjPrice, true, bidCallback);
                                    } else {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                    }
                                    break;
                                case "qm":
                                    if (!TextUtils.isEmpty(cjPosId) && SdkConfig.qmInit) {
                                        loadQm(cjPosId.trim(), cjPrice, bidCallback);
                                    } else {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                    }
                                    break;
                                case "ks":
                                    if (!TextUtils.isEmpty(cjPosId) && SdkConfig.ksInit) {
                                        loadKs(cjPosId.trim(), cjPrice, cjToken, true, bidCallback);
                                    } else {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                    }
                                    break;
                                case "sig":
                                    if (!TextUtils.isEmpty(cjPosId) && SdkConfig.sigInit) {
                                        loadSigmob(cjPosId.trim(), cjPrice, true, bidCallback);
                                    } else {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                    }
                                    break;
                                case "yt":
                                    if (!TextUtils.isEmpty(cjPosId) && SdkConfig.ytInit) {
                                        loadYt(cjPosId.trim(), cjPrice, true, bidCallback);
                                    } else {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                    }
                                    break;
                                case "gdt":
                                    if (lns == 0 && SdkConfig.simCard == 0) {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "无手机卡，跳过");
                                    } else if (!TextUtils.isEmpty(cjPosId) && SdkConfig.gdtInit) {
                                        loadGdt(cjPosId.trim(), cjPrice, true, bidCallback);
                                    } else {
                                        bidLoadedCount++;
                                        abnormalCount++;
                                        StrUtil.log("reward----", cjPlatform, "未初始化，跳过");
                                    }
                                    break;
                                default:
                                    bidLoadedCount++;
                                    abnormalCount++;
                                    StrUtil.log("reward----", cjPlatform, "不在正规渠道内，请联系广告商且提供log日志");
                                    break;
                            }
                            // A normal return leaves the remaining entries to bidCallback. The
                            // code below runs only when nothing is left to request or to wait for.
                            if ((bidIndex - start) >= (concurrency + abnormalCount) || bidIndex == bidCount && bidLoadedCount < bidCount) {
                                return;
                            }
                        }
                        // Also reached on the message 2 posted after the last answer, when
                        // bidIndex already equals bidCount. The error is reported only if the
                        // waterfall also ends without a price.
                        errorCode = "CJ-10004";
                        message = "广告填充失败，请稍后尝试~";
                    } else {
                        errorCode = "CJ-10006";
                        message = "activity已被销毁，请确保activity保持活跃状态";
                    }
                    errorMsg = message;
                    bidHandler.sendEmptyMessage(1);
                    break;
                }
            }
        }
    };

    //bidding加载回调
    public final AdLoadCallback bidCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String plat, String adId, int price) {
            // The price comparison comes before the end-of-list check, so when the last bidder's
            // answer triggers biddingResult, its own price is already in bestPrice.
            LogUtil.debug("load-success", plat + "-" + adId + "-" + price);
            bidLoadedCount++;
            if (price > bestPrice) {
                prevPlatform = platform;
                prevPrice = bestPrice;
                prevBidding = bidding;
                bidding = true;
                prevPosId = posId;
                bestPrice = price;
                platform = plat;
                posId = adId;
            }
            // A complete batch posts message 2. After the last entry, that message leaves the loop
            // and sends message 1, which ends the bidding side.
            if (bidLoadedCount >= bidIndex) {
                bidHandler.sendEmptyMessage(2);
            }
            if (bidLoadedCount >= bidCount) {
                showRequested = true;
                biddingResult();
            }
        }

        @Override
        public void onError(String plat, String adId) {
            // Errors count toward the same totals, so a list where every bidder fails still sets
            // showRequested.
            bidLoadedCount++;
            if (bidLoadedCount >= bidIndex) {
                bidHandler.sendEmptyMessage(2);
            }
            if (bidLoadedCount >= bidCount) {
                showRequested = true;
                biddingResult();
            }
        }

        @Override
        public void onAdType(int cjAdType) {
            switch (cjAdType) {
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

    //百度激励视频
    public final void loadBaidu(String posId, int price, boolean isBidding, AdLoadCallback callback) {
        if (bdHolders.get(posId) == null) {
            BaiduAd holder = new BaiduAd();
            holder.isBidding = isBidding;
            bdHolders.put(posId, holder);
        }
        BaiduAd holder = bdHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        AdStatsReporter.reportLoad("bd", posId, rid);
        holder.callback = callback;
        holder.requestId = rid;
        holder.posId = posId;
        holder.activity = act;
        holder.adTypeCode = 5;
        holder.adTypeName = "reward";
        LogUtil.debug(holder.isBidding ? StrUtil.concat("reward-load", "-bidding") : "reward-load", "bd-" + posId);
        // Reset before the delayed message is queued, so the state left by an earlier request of
        // this posId does not carry over to this one.
        holder.responded = Boolean.FALSE;
        //超时检测
        Message message = new Message();
        message.obj = posId;
        // posId is the message obj, delivered to the holder's timeoutHandler 1500 ms later.
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        holder.channelCode = "203";
        BdRewardListener bdListener = new BdRewardListener(holder, act, cjId, posId, rid, rewardListener, callback);
        (holder.rewardVideoAd = new RewardVideoAd(act, posId, bdListener)).setDownloadAppConfirmPolicy(3);
        if (holder.isBidding) {
            // Bidding requests carry the entry's sort value as the floor. When a last platform is
            // stored for this slot, they also carry that platform's code and the last price as
            // custom parameters A and B.
            holder.rewardVideoAd.setBidFloor(holder.price);
            if (!SdkConfig.getLastPlatform(act, cjId).equals("")) {
                String lastPlatform = SdkConfig.getLastPlatform(act, cjId);
                // Example: a last platform of "gdt" sends A as 3 and "ks" sends 4; any platform
                // other than csj, bd, gdt and ks sends 5.
                int platformCode = lastPlatform.equals("csj") ? 1 : lastPlatform.equals("bd") ? 2 : lastPlatform.equals("gdt") ? 3 : lastPlatform.equals("ks") ? 4 : 5;
                RequestParameters parameters = new RequestParameters.Builder().addCustExt("A", "" + platformCode)
                        .addCustExt("B", "" + SdkConfig.getLastPrice(act, cjId)).build();
                holder.rewardVideoAd.setRequestParameters(parameters);
            }
        }
        holder.rewardVideoAd.setAppSid(SdkConfig.bdAppSid);
        holder.rewardVideoAd.load();
    }

    //趣盟激励视频
    public final void loadQm(String posId, int price, AdLoadCallback callback) {
        if (qmHolders.get(posId) == null) {
            qmHolders.put(posId, new QmRewardHolder());
        }
        QmRewardHolder holder = qmHolders.get(posId);
        holder.price = price;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        holder.cjPosId = cjId;
        holder.posId = posId;
        holder.requestId = rid;
        holder.listener = rewardListener;
        holder.callback = callback;
        holder.adTypeName = "reward";
        StrUtil.logLoad("qm-", posId, holder.isBidding ? StrUtil.concat("reward-load", "-bidding") : "reward-load");
        holder.channelCode = "101";
        Message message = StrUtil.obtainMessage(false, holder.respondedMap, posId);
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        AdStatsReporter.reportLoad("qm", posId, rid);
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam param = new AdRequestParam.Builder().adslotID(posId).adType(4)
                .adLoadListener(new QmRewardListener(holder, posId, rid, callback, rewardListener)).build();
        if (request != null) {
            request.invokeADV(param);
        } else {
            holder.respondedMap.put(posId, Boolean.TRUE);
            AdStatsReporter.reportLoadError("qm", posId, rid, "IMultiAdRequest=null");
            LogUtil.info(holder.adTypeName, "qm-" + posId + "-IMultiAdRequest=null");
            callback.onError("qm", posId);
        }
    }

    //Sigmob激励视频
    public final void loadSigmob(String posId, int price, boolean isBidding, AdLoadCallback callback) {
        if (sigHolders.get(posId) == null) {
            SigRewardHolder holder = new SigRewardHolder();
            holder.isBidding = isBidding;
            sigHolders.put(posId, holder);
        }
        SigRewardHolder holder = sigHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String rid = requestId;
        String cjId = cjPosId;
        CJRewardListener rewardListener = innerListener;
        // The holder is reset before this request's fields are filled, so reset cannot wipe them.
        holder.reset();
        holder.callback = callback;
        holder.requestId = rid;
        holder.adTypeCode = 5;
        holder.adTypeName = "reward";
        holder.posId = posId;
        StrUtil.logLoad("sig-", posId, holder.isBidding ? StrUtil.concat("reward-load", "-bidding") : "reward-load");
        holder.respondedMap.put(posId, Boolean.FALSE);
        WindRewardAdRequest request = new WindRewardAdRequest(posId, "", null);
        holder.rewardVideoAd = new WindRewardVideoAd(request);
        AdStatsReporter.reportLoad("sig", posId, rid);
        holder.rewardVideoAd.setWindRewardVideoAdListener(new SigRewardListener(holder, posId, rid, callback, rewardListener, act, cjId));
        if (holder.isBidding) {
            // In bidding mode the entry's sort value becomes the floor for this request.
            holder.rewardVideoAd.setBidFloor(holder.price);
        }
        Message message = new Message();
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        // The listener and the delayed message are in place before loadAd is called.
        holder.rewardVideoAd.loadAd();
    }

    //穿山甲激励视频
    public final void loadCsj(String posId, int price, AdLoadCallback callback) {
        if (csjHolders.get(posId) == null) {
            csjHolders.put(posId, new CsjAd());
        }
        CsjAd holder = csjHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        holder.reset();
        LogUtil.debug("reward-load", "csj-" + posId);
        holder.posId = posId;
        holder.callback = callback;
        holder.requestId = rid;
        holder.adTypeName = "reward";
        Message message = StrUtil.obtainMessage(false, holder.respondedMap, posId);
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        // The accepted express size is the screen size in pixels converted to dp with the
        // activity's metrics.
        AdSlot slot = new AdSlot.Builder().setCodeId(posId)
                .setExpressViewAcceptedSize(DeviceUtil.px2dp(act, SdkConfig.screenWidth), DeviceUtil.px2dp(act, SdkConfig.screenHeight))
                .setOrientation(1).build();
        AdStatsReporter.reportLoad("csj", posId, rid);
        TTAdSdk.getAdManager().createAdNative(act).loadRewardVideoAd(slot, new CsjRewardListener(holder, posId, rid, callback, act, cjId, rewardListener));
    }

    //ym激励视频
    public final void loadYm(String posId, int price, AdLoadCallback callback) {
        if (ymHolders.get(posId) == null) {
            ymHolders.put(posId, new YmRewardHolder());
        }
        YmRewardHolder holder = ymHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        AdStatsReporter.reportLoad("ym", posId, rid);
        LogUtil.debug("reward-load", "ym-" + posId);
        //超过每日调用上限时不再请求
        if (DeviceUtil.getYmCount(act) >= SdkConfig.ymMaxCount) {
            LogUtil.info("reward", "ym每日最多调用" + SdkConfig.ymMaxCount + "次该上游广告");
            AdStatsReporter.reportLoadError("ym", posId, rid, "maxCount=" + SdkConfig.ymMaxCount);
            callback.onError("ym", posId);
        } else {
            holder.callback = callback;
            holder.requestId = rid;
            holder.adTypeName = "reward";
            Message message = StrUtil.obtainMessage(false, holder.respondedMap, posId);
            message.obj = posId;
            holder.timeoutHandler.sendMessageDelayed(message, 1500L);
            YmScene scene = new YmScene.Builder().setPosId(posId).build();
            YmConfig.getLoadManager().loadRewardAd(scene, new YmRewardListener(holder, posId, rid, callback, act, cjId, rewardListener));
        }
    }

    //zy激励视频
    public final void loadZy(String posId, int price, AdLoadCallback callback) {
        if (zyHolders.get(posId) == null) {
            zyHolders.put(posId, new ZyRewardHolder());
        }
        ZyRewardHolder holder = zyHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        holder.callback = callback;
        holder.requestId = rid;
        holder.adTypeName = "reward";
        StrUtil.logLoad("zy-", posId, "reward-load");
        Message message = StrUtil.obtainMessage(false, holder.respondedMap, posId);
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        LogUtil.debug("reward-load", "zy-" + posId);
        AdStatsReporter.reportLoad("zy", posId, rid);
        (holder.rewardedVideoAd = new RewardedVideoAd(act, posId, new ZyRewardListener(holder, cjId, rid, act, rewardListener, posId, callback), 1500L)).loadAd();
    }

    //广点通激励视频
    public final void loadGdt(String posId, int price, boolean isBidding, AdLoadCallback callback) {
        if (gdtHolders.get(posId) == null) {
            GdtAd holder = new GdtAd();
            holder.isBidding = isBidding;
            gdtHolders.put(posId, holder);
        }
        GdtAd holder = gdtHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        holder.posId = posId;
        StrUtil.logLoad("gdt-", posId, holder.isBidding ? StrUtil.concat("reward-load", "-bidding") : "reward-load");
        holder.callback = callback;
        holder.requestId = rid;
        holder.adTypeCode = 5;
        holder.adTypeName = "reward";
        holder.respondedMap.put(posId, Boolean.FALSE);
        AdStatsReporter.reportLoad("gdt", posId, rid);
        (holder.rewardVideoAD = new RewardVideoAD(act, posId, new GdtRewardListener(holder, posId, rid, callback, rewardListener, act, cjId))).setDownloadConfirmListener(DownloadConfirm.listener);
        Message message = new Message();
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        holder.rewardVideoAD.loadAD();
    }

    //yt激励视频
    public final void loadYt(String posId, int price, boolean isBidding, AdLoadCallback callback) {
        if (ytHolders.get(posId) == null) {
            YtAd holder = new YtAd();
            holder.isBidding = isBidding;
            ytHolders.put(posId, holder);
        }
        YtAd holder = ytHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        AdStatsReporter.reportLoad("yt", posId, rid);
        holder.callback = callback;
        holder.requestId = rid;
        holder.adTypeName = "reward";
        LogUtil.debug(holder.isBidding ? StrUtil.concat("reward-load", "-bidding") : "reward-load", "yt-" + posId);
        // Reset before the delayed message is queued, as in loadBaidu, so earlier state for this
        // posId does not carry over.
        holder.responded = Boolean.FALSE;
        Message message = new Message();
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        g_2 slot = new g_2();
        slot.z(posId);
        slot.v(SdkConfig.screenWidth);
        slot.u(SdkConfig.screenHeight);
        (holder.rewardAd = h_2.b().a(act)).n(slot, new YtRewardListener(holder, posId, rid, callback, act, cjId, rewardListener));
    }

    //jj激励视频
    public final void loadJj(String posId, int price, AdLoadCallback callback) {
        if (jjHolders.get(posId) == null) {
            jjHolders.put(posId, new JjRewardHolder());
        }
        JjRewardHolder holder = jjHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        AdStatsReporter.reportLoad(holder.platformName, posId, rid);
        LogUtil.debug("reward-load", holder.platformName + "-" + posId);
        //当日已调用次数
        int count;
        // Without an activity the count cannot be read and is taken as 0, so the cap never blocks.
        if (act == null) {
            count = 0;
        } else {
            // The key is "jj" plus the current date as yyyy-MM-dd in the device's default time
            // zone, so a new day starts from a count of 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String key = "jj" + format.format(new Date());
            count = act.getSharedPreferences("cj_sp" + act.getPackageName(), 0).getInt(key, 0);
        }
        // As in loadYm, reaching the cap fails the entry synchronously and queues no timeout
        // message.
        if (count >= SdkConfig.jjMaxCount) {
            LogUtil.info("reward", holder.platformName + "每日最多调用" + SdkConfig.jjMaxCount + "次该上游广告");
            AdStatsReporter.reportLoadError(holder.platformName, posId, rid, "maxCount=" + SdkConfig.jjMaxCount);
            callback.onError(holder.platformName, posId);
        } else {
            holder.callback = callback;
            holder.requestId = rid;
            holder.adTypeName = "reward";
            Message message = StrUtil.obtainMessage(false, holder.respondedMap, posId);
            message.obj = posId;
            holder.timeoutHandler.sendMessageDelayed(message, 1500L);
            JjSdk.requestIncentiveAd(posId, new JjRewardListener(holder, posId, rid, callback, act, cjId, rewardListener));
        }
    }

    //WindMill激励视频
    public final void loadWm(String posId, int price, AdLoadCallback callback) {
        if (wmHolders.get(posId) == null) {
            wmHolders.put(posId, new WmRewardHolder());
        }
        WmRewardHolder holder = wmHolders.get(posId);
        holder.price = price;
        Activity act = activity;
        String cjId = cjPosId;
        String rid = requestId;
        CJRewardListener rewardListener = innerListener;
        String sigAppId = SdkConfig.sigAppId;
        // When a Sigmob app id is configured, a WindAdOptions built from it and sigAppKey is
        // written into a declared field of the WindAds singleton by reflection. A missing or
        // inaccessible field prints its stack trace and loading goes on.
        if (sigAppId != null && !sigAppId.equals("")) {
            //将Sigmob配置注入WindAds单例
            try {
                WindAdOptions options = new WindAdOptions(SdkConfig.sigAppId, SdkConfig.sigAppKey);
                Field declaredField = WindAds.sharedAds().getClass().getDeclaredField("c");
                declaredField.setAccessible(true);
                declaredField.set(WindAds.sharedAds(), options);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        String wmAppId = SdkConfig.wmAppId;
        // initSdk runs on every load while wmAppId is set.
        if (wmAppId != null && !wmAppId.equals("")) {
            holder.initSdk(act, SdkConfig.wmAppId);
        }
        holder.adTypeName = "rewardVideo";
        LogUtil.debug("reward-load", holder.platformName + "-" + posId);
        AdStatsReporter.reportLoad(holder.platformName, posId, rid);
        WMRewardAdRequest request = new WMRewardAdRequest(posId, "", null);
        (holder.rewardAd = new WMRewardAd(act, request)).setRewardedAdListener(new WmRewardListener(holder, posId, rid, callback, rewardListener, act, cjId));
        holder.rewardAd.loadAd();
    }

    //快手激励视频
    public final void loadKs(String posId, int price, String token, boolean isBidding, AdLoadCallback callback) {
        if (ksHolders.get(posId) == null) {
            KsAd holder = new KsAd();
            holder.isBidding = isBidding;
            ksHolders.put(posId, holder);
        }
        KsAd holder = ksHolders.get(posId);
        holder.token = token;
        holder.price = price;
        Activity act = activity;
        String rid = requestId;
        String cjId = cjPosId;
        CJRewardListener rewardListener = innerListener;
        // Requested orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. showAd reads this
        // flag again when it plays the ad.
        holder.landscape = act.getRequestedOrientation() == 0;
        holder.initSdk(act, SdkConfig.ksAppId);
        holder.callback = callback;
        holder.posId = posId;
        holder.requestId = rid;
        holder.adTypeCode = 5;
        holder.adTypeName = "reward";
        StrUtil.logLoad("ks-", posId, holder.isBidding ? StrUtil.concat("reward-load", "-bidding") : "reward-load");
        holder.respondedMap.put(posId, Boolean.FALSE);
        // posId must be numeric, or Long.valueOf throws NumberFormatException before the load is
        // reported.
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
        AdStatsReporter.reportLoad("ks", posId, rid);
        Message message = new Message();
        message.obj = posId;
        holder.timeoutHandler.sendMessageDelayed(message, 1500L);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsRewardListener(holder, posId, rid, callback, rewardListener, act, cjId));
    }

    /**
     * Runs once per load, and only after biddingDone and showRequested are both set. It reports
     * the result, then tells each gdt, ks, sig, bd and qm holder whether its key matches the
     * winning posId; holders of the other channels get no notice.
     */
    public void biddingResult() {
        if (!resultNotified && showRequested && biddingDone) {
            AdStatsReporter.reportResult(context, cjPosId, requestId);
            resultNotified = true;
            for (Map.Entry<String, GdtAd> entry : gdtHolders.entrySet()) {
                GdtAd holder = entry.getValue();
                String k = entry.getKey();
                // The winner gets prevPrice, the price it displaced. For example, ks 200 then gdt
                // 300 gives gdt notifyWin(200), while gdt 300 then ks 200 gives notifyWin(-1). gdt
                // losers also learn whether the winner came from the bidding list.
                if (!k.equals(posId)) {
                    holder.notifyLoss(bestPrice, bidding, platform);
                } else {
                    holder.notifyWin(prevPrice);
                }
            }
            for (Map.Entry<String, KsAd> entry : ksHolders.entrySet()) {
                KsAd holder = entry.getValue();
                String k = entry.getKey();
                if (!k.equals(posId)) {
                    holder.notifyLoss(bestPrice, platform);
                } else {
                    holder.notifyWin(prevPrice);
                }
            }
            for (Map.Entry<String, SigRewardHolder> entry : sigHolders.entrySet()) {
                SigRewardHolder holder = entry.getValue();
                String k = entry.getKey();
                if (!k.equals(posId)) {
                    holder.notifyLoss(bestPrice, platform);
                } else {
                    holder.notifyWin(prevPrice);
                }
            }
            for (Map.Entry<String, BaiduAd> entry : bdHolders.entrySet()) {
                BaiduAd holder = entry.getValue();
                String k = entry.getKey();
                if (!k.equals(posId)) {
                    // bd losers are notified without the winning price or platform.
                    holder.notifyLoss();
                } else {
                    holder.notifyWin(prevPrice);
                }
            }
            for (Map.Entry<String, QmRewardHolder> entry : qmHolders.entrySet()) {
                QmRewardHolder holder = entry.getValue();
                String k = entry.getKey();
                if (!k.equals(posId)) {
                    holder.notifyLoss(bestPrice, platform);
                } else {
                    holder.notifyWin(prevPrice);
                }
            }
        }
    }

    /**
     * 销毁对象以及广告对象
     */
    public void destroy() {
        platform = "destory";
        bidCount = 0;
        dataCount = 0;
        // gdt, bd, csj and ks ad objects are only dereferenced, while the other channels' objects
        // get destroy() called first.
        for (Map.Entry<String, GdtAd> entry : gdtHolders.entrySet()) {
            GdtAd holder = entry.getValue();
            if (holder.rewardVideoAD != null) {
                holder.rewardVideoAD = null;
            }
        }
        for (Map.Entry<String, BaiduAd> entry : bdHolders.entrySet()) {
            BaiduAd holder = entry.getValue();
            if (holder.rewardVideoAd != null) {
                holder.rewardVideoAd = null;
            }
        }
        for (Map.Entry<String, JjRewardHolder> entry : jjHolders.entrySet()) {
            JjRewardHolder holder = entry.getValue();
            if (holder.incentiveAd != null) {
                holder.incentiveAd.destroy();
            }
        }
        for (Map.Entry<String, YmRewardHolder> entry : ymHolders.entrySet()) {
            YmRewardHolder holder = entry.getValue();
            if (holder.rewardAd != null) {
                holder.rewardAd.destroy();
            }
        }
        for (Map.Entry<String, CsjAd> entry : csjHolders.entrySet()) {
            CsjAd holder = entry.getValue();
            if (holder.rewardVideoAd != null) {
                holder.rewardVideoAd = null;
            }
        }
        for (Map.Entry<String, KsAd> entry : ksHolders.entrySet()) {
            KsAd holder = entry.getValue();
            if (holder.rewardVideoAd != null) {
                holder.rewardVideoAd = null;
            }
        }
        for (Map.Entry<String, SigRewardHolder> entry : sigHolders.entrySet()) {
            SigRewardHolder holder = entry.getValue();
            if (holder.rewardVideoAd != null) {
                holder.rewardVideoAd.destroy();
                holder.rewardVideoAd = null;
            }
        }
        for (Map.Entry<String, WmRewardHolder> entry : wmHolders.entrySet()) {
            WmRewardHolder holder = entry.getValue();
            if (holder.rewardAd != null) {
                holder.rewardAd.destroy();
            }
        }
        for (Map.Entry<String, QmRewardHolder> entry : qmHolders.entrySet()) {
            QmRewardHolder holder = entry.getValue();
            if (holder.adObject != null) {
                holder.adObject.destroy();
            }
        }
        for (Map.Entry<String, ZyRewardHolder> entry : zyHolders.entrySet()) {
            ZyRewardHolder holder = entry.getValue();
            if (holder.rewardedVideoAd != null) {
                holder.rewardedVideoAd.destroy();
            }
        }
        for (Map.Entry<String, YtAd> entry : ytHolders.entrySet()) {
            YtAd holder = entry.getValue();
            if (holder.loadedAd != null) {
                holder.loadedAd.destroy();
            }
        }
        ytHolders.clear();
        bdHolders.clear();
        gdtHolders.clear();
        csjHolders.clear();
        sigHolders.clear();
        ymHolders.clear();
        qmHolders.clear();
        zyHolders.clear();
        ksHolders.clear();
        jjHolders.clear();
        wmHolders.clear();
    }

    public String getAdType() {
        return adType;
    }

    public Activity getMainActivity() {
        return activity;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True from the moment an answer takes the lead until the next showAd, which clears platform,
     * so an ad that has been shown is no longer valid.
     */
    public boolean isValid() {
        return (platform != null && !platform.equals("") && !platform.equals("destory"));
    }

    /**
     * 展示广告
     * {@link CJRewardListener#onClose()} 关闭回调
     * {@link CJRewardListener#onShow()} 展示回调
     * {@link CJRewardListener#onClick()} 点击回调
     *
     * @param activity 激励activity
     */
    public void showAd(Activity activity) {
        if ("destory".equals(platform)) {
            return;
        }
        SdkConfig.saveShowRecord(activity, cjPosId, platform, bestPrice);
        showRequested = true;
        biddingDone = true;
        biddingResult();
        LogUtil.debug("reward-show", platform + "-" + posId + "-" + bestPrice);
        // An empty platform means no answer has won yet or the ad was already shown. The error
        // goes through innerListener to the app.
        if (platform == null || platform.equals("")) {
            innerListener.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        // A platform value with no case here shows nothing, but platform is still cleared below.
        switch (platform) {
            case "ym":
                YmRewardHolder ymHolder = ymHolders.get(posId);
                ymHolder.serviceShow = serviceShow;
                ymHolder.userId = userId;
                ymHolder.extend = extend;
                YmRewardAd ymRewardAd = ymHolders.get(posId).rewardAd;
                if (ymRewardAd != null) {
                    ymRewardAd.showRewardAd(activity);
                }
                break;
            case "jj":
                JjRewardHolder jjHolder = jjHolders.get(posId);
                jjHolder.serviceShow = serviceShow;
                jjHolder.userId = userId;
                jjHolder.extend = extend;
                IncentiveAd jjIncentiveAd = jjHolders.get(posId).incentiveAd;
                if (jjIncentiveAd != null) {
                    jjIncentiveAd.showAd(activity);
                }
                break;
            case "zy":
                ZyRewardHolder zyHolder = zyHolders.get(posId);
                zyHolder.serviceShow = serviceShow;
                zyHolder.userId = userId;
                zyHolder.extend = extend;
                RewardedVideoAd zyRewardVideoAd = zyHolders.get(posId).rewardedVideoAd;
                if (zyRewardVideoAd != null) {
                    zyRewardVideoAd.showAd(activity);
                }
                break;
            case "gdt":
                GdtAd gdtHolder = gdtHolders.get(posId);
                gdtHolder.serviceShow = serviceShow;
                gdtHolder.userId = userId;
                gdtHolder.extend = extend;
                RewardVideoAD rewardVideoAD = gdtHolders.get(posId).rewardVideoAD;
                if (rewardVideoAD != null) {
                    rewardVideoAD.showAD();
                }
                break;
            case "csj":
                CsjAd csjHolder = csjHolders.get(posId);
                csjHolder.serviceShow = serviceShow;
                csjHolder.userId = userId;
                csjHolder.extend = extend;
                TTRewardVideoAd csjRewardAd = csjHolders.get(posId).rewardVideoAd;
                if (csjRewardAd != null) {
                    csjRewardAd.showRewardVideoAd(activity);
                }
                break;
            case "sig":
                SigRewardHolder sigHolder = sigHolders.get(posId);
                sigHolder.serviceShow = serviceShow;
                sigHolder.userId = userId;
                sigHolder.extend = extend;
                WindRewardVideoAd sigRewardAd = sigHolders.get(posId).rewardVideoAd;
                if (sigRewardAd != null) {
                    sigRewardAd.show(null);
                }
                break;
            case "ks":
                KsAd ksHolder = ksHolders.get(posId);
                ksHolder.serviceShow = serviceShow;
                ksHolder.userId = userId;
                ksHolder.extend = extend;
                KsAd ksAd = ksHolders.get(posId);
                KsRewardVideoAd videoAd = ksAd.rewardVideoAd;
                if (videoAd != null) {
                    // Landscape playback follows the orientation captured when the ad was loaded.
                    videoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(ksAd.landscape).build());
                }
                break;
            case "bid":
                WmRewardHolder wmHolder = wmHolders.get(posId);
                wmHolder.serviceShow = serviceShow;
                wmHolder.userId = userId;
                wmHolder.extend = extend;
                WMRewardAd wmRewardAd = wmHolders.get(posId).rewardAd;
                if (wmRewardAd != null) {
                    wmRewardAd.show(activity, null);
                }
                break;
            case "bd":
                BaiduAd baiduAd = bdHolders.get(posId);
                baiduAd.serviceShow = serviceShow;
                baiduAd.userId = userId;
                baiduAd.extend = extend;
                RewardVideoAd bdRewardAd = bdHolders.get(posId).rewardVideoAd;
                if (bdRewardAd != null) {
                    bdRewardAd.show();
                }
                break;
            case "qm":
                QmRewardHolder qmHolder = qmHolders.get(posId);
                qmHolder.serviceShow = serviceShow;
                qmHolder.userId = userId;
                qmHolder.extend = extend;
                QmRewardHolder qmRewardHolder = qmHolders.get(posId);
                IMultiAdObject qmAdObject = qmRewardHolder.adObject;
                if (qmAdObject != null) {
                    qmAdObject.showRewardVideo(activity, new QmRewardCallback(qmRewardHolder, activity));
                }
                break;
            // The supply ad plays in SupplyVideoActivity, started with the loader's bean, cjPosId
            // and requestId. Nothing is shown when the loader has no bean.
            case "sup":
                SupplyHolder supplyHolder = this.supplyHolder;
                supplyHolder.serviceShow = serviceShow;
                supplyHolder.userId = userId;
                supplyHolder.extend = extend;
                SupplyLoader supplyRewardAd = supplyHolder.loader;
                if (supplyRewardAd != null && supplyRewardAd.bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SupplyVideoActivity.class);
                    intent.putExtra("bean", supplyRewardAd.bean);
                    intent.putExtra("cjPosId", supplyRewardAd.cjPosId);
                    intent.putExtra("requestId", supplyRewardAd.requestId);
                    activity.startActivity(intent);
                }
                break;
            case "yt":
                YtAd ytHolder = ytHolders.get(posId);
                ytHolder.serviceShow = serviceShow;
                ytHolder.userId = userId;
                ytHolder.extend = extend;
                com.alliance.ssp.ad.b.e_2 ytRewardAd = ytHolders.get(posId).rewardAd;
                if (ytRewardAd != null) {
                    ytRewardAd.showRewardAd(activity);
                }
                break;
        }
        // Clearing platform lets each loaded ad be shown only once; a second showAd call without a
        // new load gets CJ-10007.
        platform = "";
    }
}
