/*
 * Runs the batch-download page for one book: it lists the book's chapters, lets the user pick
 * them, shows the price of the current pick, and starts a free download, a purchase or a recharge.
 * onCreate reads the book id and report page from the launch extras, builds the bottom pay area
 * and the list, subscribes to download, pay and account events, and registers for network changes.
 * Each selection change goes through onSelectionChanged to requestChapterPrice, and price results
 * come back through updatePriceInfo and updateSubmitButton. The submit button's text then decides
 * what a tap does in onSubmitClick. The static accessors near the end take the activity as an
 * argument and read or change its fields.
 */
package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Map;

import novel.base.callback.DownloadCallbackManager;
import novel.base.lib.download.manager.CheckStatus;
import novel.base.lib.download.manager.DownloadChapterManager;
import novel.base.lib.download.model.DownloadChapter;
import novel.base.lib.download.model.DownloadChapterGroup;
import novel.base.lib.download.model.DownloadItem;
import novel.base.lib.event.AccountChangeEvent;
import novel.base.lib.event.DownloadProgressEvent;
import novel.base.lib.event.DownloadStateEvent;
import novel.base.lib.event.PayStateEvent;
import novel.base.lib.network.NetworkStateListener;
import novel.base.lib.network.NetworkStateObserver;
import novel.base.lib.runtime.NovelRuntime;
import novel.base.lib.utils.DisplayUtils;
import novel.base.lib.utils.ResUtils;
import novel.base.lib.vip.model.VipInfo;
import novel.base.misc.CommonUtils;
import novel.base.passport.account.AccountManager;
import novel.base.passport.login.LoginParams;
import novel.base.passport.login.LoginSource;
import novel.base.popup.PopupManager;
import novel.base.ui.theme.NightModeHelper;

import novel.sdk.core.data.NumberUtils;
import novel.sdk.core.data.model.PayModels;
import novel.sdk.core.data.model.PriceInfo;
import novel.sdk.core.data.request.ChapterPayRequest;
import novel.sdk.core.data.request.OrderStatusRequest;
import novel.sdk.core.data.request.base.BaseRequest;
import novel.sdk.core.data.request.base.NetworkUtils;
import novel.sdk.core.ui.common.NovelLog;
import novel.sdk.core.ui.common.base.NovelBaseActivity;
import novel.sdk.core.ui.common.pay.dialog.PayDialog;
import novel.sdk.core.ui.common.pay.dialog.PayDialogCallback;
import novel.sdk.core.ui.common.pay.dialog.PayDialogType;
import novel.sdk.core.ui.common.pay.dialog.PayStatistics;
import novel.sdk.core.ui.common.skin.SkinLoader;
import novel.sdk.core.view.download.list.adapter.NovelDownloadListAdapter;
import novel.sdk.core.view.download.listener.AccountChangeSubscriber;
import novel.sdk.core.view.download.listener.AdapterLoadListener;
import novel.sdk.core.view.download.listener.BuyChaptersCallback;
import novel.sdk.core.view.download.listener.ChapterPriceCallback;
import novel.sdk.core.view.download.listener.CloseClickListener;
import novel.sdk.core.view.download.listener.CoverTouchListener;
import novel.sdk.core.view.download.listener.DownloadProgressSubscriber;
import novel.sdk.core.view.download.listener.DownloadStateSubscriber;
import novel.sdk.core.view.download.listener.ErrorViewRunnable;
import novel.sdk.core.view.download.listener.HeaderCheckClickListener;
import novel.sdk.core.view.download.listener.HeaderClickListener;
import novel.sdk.core.view.download.listener.ListScrollListener;
import novel.sdk.core.view.download.listener.LoadingRunnable;
import novel.sdk.core.view.download.listener.NetworkRetryListener;
import novel.sdk.core.view.download.listener.OrderStatusCallback;
import novel.sdk.core.view.download.listener.PayStateSubscriber;
import novel.sdk.core.view.download.listener.SelectAllClickListener;
import novel.sdk.core.view.download.listener.VipBannerButtonRunnable;
import novel.sdk.core.view.download.listener.VipBannerRunnable;
import novel.sdk.core.view.download.listener.VipBannerTextRunnable;
import novel.sdk.core.view.widget.scroll.FastScroller;
import novel.sdk.core.view.widget.toast.UniversalToast;

/**
 * This one instance is the click listener for the coupon, banner, submit and tip views, the pay
 * dialog's callback and the network listener, so every one of those paths comes back into the
 * methods below.
 */
public class NovelDownloadListActivity extends NovelBaseActivity implements View.OnClickListener, PayDialogCallback, NetworkStateListener {

    public LinearLayout vipArea;
    public RelativeLayout vipBannerLayout;
    public TextView vipBannerText;
    public TextView vipBannerButton;
    public View vipBannerNightMask;
    public TextView selectedChapterText;
    public TextView priceText;
    public TextView couponText;
    public ImageView couponArrow;
    public LinearLayout balanceContainer;
    public TextView balanceText;
    public TextView needPayText;
    public TextView submitButton;
    public TextView tipDownloadText;
    public TextView tipDeclarationText;
    /**
     * Holds the last non-null price result that updatePriceInfo accepted. onClick reads its
     * discount coupon when the coupon views are tapped.
     */
    public PriceInfo priceInfo;
    /**
     * Set by showRechargeDialog. When onResume sees it, it retries buyChapters once, and
     * updatePriceInfo clears it after showing the recharge toast if the amount is still short.
     */
    public boolean waitingForRecharge;

    /**
     * Caches the list position used by updateStickyHeaderPosition. It is compared with the layout
     * manager on each call so that the header offset is only reset when the top row changes.
     */
    public int firstVisiblePosition;
    /**
     * Select-all state for the whole list. toggleSelectAll moves it between states, and
     * STATUS_DOWNLOADED, once set, makes toggleSelectAll do nothing.
     */
    public CheckStatus checkStatus = CheckStatus.STATUS_NO_CHECK;
    public View topTipLayout;
    public TextView topTipText;
    /**
     * The group that the sticky header shows right now, kept so the header's click listeners can
     * act on it through getCurrentGroup.
     */
    public DownloadChapterGroup currentGroup;
    public String bookId;
    /**
     * The chapter-id string of the last price request. requestChapterPrice skips a new request
     * when the new string is equal to it, so picking the same set twice sends only one query.
     */
    public String lastChapterIds;

    public String ubcPage;
    /**
     * Static, so the value is shared by every instance of this page. This class only ever sets it
     * to true, in onNetworkConnected.
     */
    public static boolean sNetworkReconnected;
    /**
     * Passed as the source on every report event. setMultiDownload changes its trailing digit.
     */
    public String ubcSource = "multi_download_0";
    /**
     * Makes showVipArea report its show event at most once per activity instance.
     */
    public boolean vipAreaShown = false;
    /**
     * Set by buildPriceText when the user gets the book free, and read and cleared by
     * updatePriceInfo right after that call, to hide the need-to-pay line.
     */
    public boolean isFreePrice = false;
    public static String TAG = "NovelDownloadListActivity";
    public static String KEY_BOOK_ID = "key_book_id";

    public static String KEY_UBC_PAGE = "key_ubc_page";

    public ViewGroup headerView;
    /**
     * Written only through setHeaderHeight. updateStickyHeaderPosition compares it with the next
     * group's top to push the header up.
     */
    public float headerHeight;
    public LinearLayoutManager layoutManager;
    public ImageView headerCheckIcon;
    public TextView headerTitle;
    public ImageView headerArrow;
    public View headerDivider;
    public RecyclerView recyclerView;
    public NovelDownloadListAdapter adapter;
    public PayDialog payDialog;
    public PayModels.PayParams payParams;
    public NovelBdShimmerViewWrapper shimmerView;
    public NovelNetworkErrorView networkErrorView;

    public View selectAllLayout;
    public TextView closeButton;
    public ImageView selectAllIcon;
    public TextView titleView;
    public TextView selectAllText;
    public View titleDivider;
    public View coverView;
    public View rootView;
    public FastScroller fastScroller;

    @Override
    public void onClick(View view) {
        // Clicks closer together than 500 ms are dropped before any branch runs, and that covers
        // the submit path as well.
        if (CommonUtils.isFastClick(500L)) {
            return;
        }
        // The coupon text and its arrow share one path. It closes any open popup, creates the pay
        // dialog the first time it is needed, and opens the discount dialog only when a price
        // result with discount info exists. It then returns so no later branch runs.
        if (view.getId() == R.id.novel_vip_price_coupon || view.getId() == R.id.novel_vip_coupon_detail_arrow) {
            if (PopupManager.getInstance(this).isShowing()) {
                PopupManager.getInstance(this).dismiss();
            }
            // The dialog is built once and reused. showRechargeDialog uses the same lazy creation,
            // so whichever runs first creates it.
            if (payDialog == null) {
                payDialog = new PayDialog(this, (ViewGroup) this.rootView, this);
                payDialog.popupWindow.setClippingEnabled(false);
            }
            if (this.priceInfo != null && this.priceInfo.discountInfo != null) {
                payParams.coupon = this.priceInfo.discountInfo.coupon;
                payDialog.show(PayDialogType.DISCOUNT, payParams);
                payDialog.showCoupons();
            }
            PayStatistics.event("click");
            return;
        }
        // Tapping the banner or its button only sends a report here. vipType 1 picks the
        // "open_viphalf_1" item, and any other value or a null info picks "open_viphalf_0".
        if (view.getId() == R.id.novel_bottom_vip_banner_button || view.getId() == R.id.novel_bottom_vip_banner_layout) {
            VipInfo vipInfo = DownloadChapterManager.getVipInfo(this.bookId);
            boolean isShowOpenHalfEntrance = vipInfo != null && vipInfo.vipType == 1;
            NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, isShowOpenHalfEntrance ? "open_viphalf_1" : "open_viphalf_0", this.bookId, null, null);
        }
        if (view.getId() == R.id.novel_vip_submit) {
            onSubmitClick();
        }
        // The tip opens the explanation page only when the adapter holds VIP info with a non-empty
        // URL, and an event is reported only in that case.
        if (view.getId() == R.id.novel_vip_tip) {
            if (this.adapter != null && !TextUtils.isEmpty(this.adapter.vipInfo != null ? this.adapter.vipInfo.explainUrl : "")) {
                ResUtils.openUrl(this.adapter.vipInfo != null ? this.adapter.vipInfo.explainUrl : "");
                NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, "multidownload_explain", this.bookId, null, null);
            }
        }
    }

    public final void onSubmitClick() {
        // onClick has already passed the fast-click check for this click.
        if (this.submitButton == null) {
            return;
        }
        // The button's current text acts as the page state. Each branch below compares it with a
        // string resource, and a text that matches none, such as the loading text set by
        // showPriceLoading, makes the tap do nothing.
        String str = this.submitButton.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Shown when nothing is selected. The user gets a toast and no request is sent.
        if (str.equals(getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_select).show(false);
            return;
        }

        // The free text starts downloading the selected chapters at once and then switches the
        // button to continue, through startFreeDownload.
        if (str.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
            startFreeDownload();
            NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, "free_download", this.bookId, null, null);
        } else if (str.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))
                || str.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download_whole))) {
            buyChapters();
            NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, "pay_download", this.bookId, null, null);
        } else if (str.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))
                || str.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download_whole))) {
            // The recharge texts open the half-screen pay dialog. The purchase is retried in
            // onResume after the user comes back.
            showRechargeDialog();
            NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, "charge_pay_download", this.bookId, null, null);
        } else if (str.equals(getResources().getString(R.string.novel_download_list_vip_btn_continue_download))) {
            NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, "getback_download", this.bookId, null, null);
            finish();
        }
    }

    /**
     * Called once a download is running, on start and on resume. After this, a tap on the button
     * reaches the finish branch of onSubmitClick.
     */
    public final void showContinueDownload() {
        if (this.submitButton == null) {
            return;
        }
        String continueDownloadText = getResources().getString(R.string.novel_download_list_vip_btn_continue_download);
        if (TextUtils.isEmpty(continueDownloadText)) {
            return;
        }

        this.submitButton.setText(continueDownloadText);
        // The background is picked from the night-mode flag at this moment. updateTheme redoes
        // this pick when the mode changes.
        this.submitButton.setBackgroundResource(NightModeHelper.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        NovelRuntime.ubc("novel", "show", this.ubcPage, this.ubcSource, "getback_download", this.bookId, null, null);
    }

    public static void launch(Context context, String bookId, String fromId) {
        // A null context, empty book id or missing network returns before the login objects below
        // are touched and the page is started.
        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).showToast();
            return;
        }
        AccountManager.getInstance();
        CommonUtils.ensureLogin();
        new LoginParams();
        AccountManager.getInstance();
        new LoginSource("login", "native", "novel_download");
        // FLAG_ACTIVITY_NEW_TASK is needed because the caller's context may not be an Activity.
        // The report page id passed as fromId comes back in onCreate under KEY_UBC_PAGE.
        context.startActivity(new Intent(context, NovelDownloadListActivity.class).putExtra(KEY_BOOK_ID, bookId).putExtra(KEY_UBC_PAGE, fromId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Runs when the adapter has finished loading chapters. A fully downloaded book hides the pay
     * area and the cover and locks the select-all state. Otherwise a non-empty list is selected in
     * full, and an empty one resets the button and the count.
     */
    public static void handleDataLoaded(NovelDownloadListActivity activity) {
        if (activity.adapter != null && activity.adapter.isAllDownloaded(activity.bookId)) {
            if (activity.vipArea != null) {
                activity.vipArea.setVisibility(View.GONE);
            }

            if (activity.coverView != null) {
                activity.coverView.setVisibility(View.GONE);
            }

            // setCheckStatus also refreshes the top icon. Once the status is STATUS_DOWNLOADED,
            // toggleSelectAll returns at once, so the user cannot select anything more.
            activity.setCheckStatus(CheckStatus.STATUS_DOWNLOADED);
            return;
        }

        if (activity.adapter != null && activity.adapter.hasChapters()) {
            // checkStatus starts as STATUS_NO_CHECK, so this first call falls into the last branch
            // of toggleSelectAll and turns it into STATUS_YES_CHECK. The result is that every
            // chapter is selected after loading, and no report is sent because userClick is false.
            activity.toggleSelectAll(false, true);
        } else {
            // With no chapters, the button text comes from a null list and null price.
            // onSelectionChanged(null) then sets the count to 0 and asks for the price of the id
            // "0".
            activity.updateSubmitButton(null, null);
            activity.onSelectionChanged(null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the environment is not ready, the page closes before any view, subscription or flag
        // is set up. onDestroy checks the same condition so that it skips the unregister steps in
        // that case.
        if (!isEnvironmentReady()) {
            finish();
            return;
        }
        // The slide-in animation is set before the content view, so it applies to this page's
        // entry and exit.
        initTransition();
        setContentView(R.layout.novel_download_list_activity);
        setImmersionEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Both extras may be missing. The book id then stays null, and
                // NumberUtils.parseLong decides what the price and buy requests receive.
                this.bookId = extras.getString(KEY_BOOK_ID);
                this.ubcPage = extras.getString(KEY_UBC_PAGE);
            }
        }
        this.payParams = new PayModels.PayParams();
        this.waitingForRecharge = false;
        initVipViews();
        initViews();
        NovelRuntime.subscribe(this, DownloadStateEvent.class, new DownloadStateSubscriber(this));
        NovelRuntime.subscribe(this, DownloadProgressEvent.class, new DownloadProgressSubscriber(this));
        NovelRuntime.subscribe(this, PayStateEvent.class, new PayStateSubscriber(this));
        NovelRuntime.subscribe(this, AccountChangeEvent.class, new AccountChangeSubscriber(this));
        NetworkStateObserver.INSTANCE.register(this, this);
        ArrayList<DownloadChapter> selectedChapters = this.adapter.getSelectedChapters();
        // The price is asked for whatever selection the new adapter reports. An empty or null
        // selection becomes the id "0", which requestChapterPrice then remembers as the last ids.
        requestChapterPrice(selectedChapters);
        updateSelectedCount(selectedChapters != null ? selectedChapters.size() : 0);
        // A shared flag on the download manager that tells it this page is open. onDestroy clears
        // it.
        DownloadChapterManager.isListPageShowing = true;
        NovelRuntime.ubc("novel", "show", this.ubcPage, this.ubcSource, "page", this.bookId, null, null);
        NovelLog.debug("dev oncreate = " + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEnvironmentReady()) {
            // The clean-up runs only if onCreate got past its environment check, so the two
            // methods stay in step.
            DownloadCallbackManager.getInstance().unregister(this);
            // The list of chapters being downloaded is kept while a download is still running, so
            // its progress survives leaving the page. It is cleared only when the download is
            // idle.
            if (!DownloadChapterManager.isDownloadRunning()) {
                DownloadChapterManager.downloadingChapters.clear();
            }
            DownloadChapterManager.isListPageShowing = false;
            // Clears the manager's static listener so it no longer refers to this page after it is
            // destroyed.
            DownloadChapterManager.listener = null;
            NetworkStateObserver.INSTANCE.unregister(this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so a night-mode switch made while the page was
        // hidden shows up here.
        onNightModeChanged(NightModeHelper.isNightMode());
        // If the user left for a recharge, the purchase is retried once on return and the flag is
        // cleared. buyChapters itself checks the network and the selection again.
        if (this.waitingForRecharge && this.adapter != null) {
            buyChapters();
            this.waitingForRecharge = false;
        }
        // While this book is downloading, the cover is shown, the selected count reads 0 and the
        // button reads continue.
        if (DownloadChapterManager.isDownloading(this.bookId)) {
            setCoverVisibility(View.VISIBLE);
            updateSelectedCount(0);
            if (this.adapter != null && !isFinishing()) {
                int process;
                if (DownloadChapterManager.downloadingChapters != null && DownloadChapterManager.downloadingChapters.size() != 0) {
                    Map<String, DownloadChapter> remainingChapters = DownloadChapterManager.remainingChapters;
                    if (remainingChapters != null && remainingChapters.size() > 0) {
                        // The progress counts finished chapters as a percentage of all queued
                        // ones. For example, 20 queued with 5 remaining gives (20 - 5) / 20 * 100
                        // = 75, and the int cast drops any fraction, so 2 of 3 done gives 66.
                        float percent = (float) (DownloadChapterManager.downloadingChapters.size() - DownloadChapterManager.remainingChapters.size())
                                / DownloadChapterManager.downloadingChapters.size() * 100.0F;
                        NovelLog.error(DownloadChapterManager.TAG, "calculate download process :" + percent);
                        process = (int) percent;
                    } else {
                        // No chapters remaining counts as 100. With no queued list at all, -1 is
                        // passed on, and updateDownloadProgress ignores it because it accepts only
                        // 1 to 100.
                        process = 100;
                    }
                } else {
                    process = -1;
                }
                updateDownloadProgress(process);
            }
            showContinueDownload();
        } else {
            setCoverVisibility(View.GONE);
        }
    }

    public final void buyChapters() {
        if (isFinishing()) {
            return;
        }
        // The id is parsed before the network check. Only the network check and an empty
        // chapter-id string stop the request.
        long id = NumberUtils.parseLong(this.bookId);
        if (!NetworkUtils.isNetworkConnected()) {
            UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).showToast();
            return;
        }
        String cids = DownloadChapterManager.getChapterIds(this.adapter.getSelectedChapters());
        if (TextUtils.isEmpty(cids)) {
            NovelLog.error(TAG, "buyChapters failed cids null");
            return;
        }
        // The count is the number of pipe-separated ids. For example, "11|12|13" gives 3. This
        // request differs from the price query in requestChapterPrice only in this last argument,
        // which there is 0.
        int chapterCount = cids.split("\\|").length;
        BaseRequest payRequest = new ChapterPayRequest(id, cids, "reader", 1, chapterCount);
        // BuyChaptersCallback receives the activity and handles the response. This method does not
        // change any field itself.
        payRequest.callback = new BuyChaptersCallback(this);
        payRequest.execute();
    }

    @Override
    public void onPayFinished() {
        // An order id of 0 or less means no order was created, so nothing is polled.
        int orderId = this.payParams.orderId;
        if (orderId <= 0) {
            return;
        }
        PayStatistics.event("show", "", "loading");
        // The order status is asked for once. OrderStatusCallback gets both the activity and the
        // order id.
        BaseRequest statusRequest = new OrderStatusRequest(orderId);
        statusRequest.callback = new OrderStatusCallback(this, orderId);
        statusRequest.execute();
    }

    public final void requestChapterPrice(ArrayList<DownloadChapter> downloadChapterList) {
        long id = NumberUtils.parseLong(this.bookId);
        String cids = "";

        // The ids are joined with a trailing pipe, and the last character is then cut off. For
        // example, chapters 5 and 6 give "5|6|", which becomes "5|6". A null or empty list sends
        // the single id "0".
        if (downloadChapterList != null && downloadChapterList.size() != 0) {
            for (DownloadChapter downLoadChapter : downloadChapterList) {
                cids = cids + downLoadChapter.chapterId + "|";
            }

            if (!TextUtils.isEmpty(cids)) {
                cids = cids.substring(0, cids.length() - 1);
            }
        } else {
            cids = "0";
        }

        // No price is requested while this book is downloading, because the price area is showing
        // progress then. lastChapterIds is also left as it was.
        if (DownloadChapterManager.isDownloading(this.bookId)) {
            return;
        }

        if (!TextUtils.isEmpty(cids)) {
            // A selection equal to the last one asked for sends nothing. The loading placeholders
            // are also not shown again, so the last price stays on screen.
            if (TextUtils.equals(lastChapterIds, cids)) {
                return;
            }

            // The placeholders are shown and the ids remembered before the request goes out, so a
            // second identical call made before the reply arrives is also skipped.
            showPriceLoading(downloadChapterList);
            this.lastChapterIds = cids;
            BaseRequest priceRequest = new ChapterPayRequest(id, cids, "reader", 1, 0);
            priceRequest.callback = new ChapterPriceCallback(this, downloadChapterList);
            priceRequest.execute();
        }
    }

    public String getBookId() {
        return this.bookId;
    }

    /**
     * Formats the count into the select-count resource, which gives for example the text for 0
     * when a download is running or nothing is picked.
     */
    public final void updateSelectedCount(int selectedCount) {
        String format;
        if (this.selectedChapterText != null) {
            format = String.format(getString(R.string.novel_download_list_vip_chapters_select), selectedCount);
            this.selectedChapterText.setText(format);
        }
    }

    /**
     * A null group leaves the header and currentGroup as they were. Otherwise the group becomes
     * currentGroup, and its check state, its expanded flag and its chapter range are copied onto
     * the header.
     */
    public void updateStickyHeader(DownloadChapterGroup head) {
        if (head == null) {
            return;
        }

        this.currentGroup = head;
        // Each of the five check states has its own icon. A state outside these five leaves the
        // previous icon in place.
        if (head.checkStatus == CheckStatus.STATUS_YES_CHECK) {
            this.headerCheckIcon.setBackground(ResUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (head.checkStatus == CheckStatus.STATUS_NO_CHECK) {
            this.headerCheckIcon.setBackground(ResUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (head.checkStatus == CheckStatus.STATUS_PART_CHECK) {
            this.headerCheckIcon.setBackground(ResUtils.getDrawable(R.drawable.novel_download_chapters_part_select));
        } else if (head.checkStatus == CheckStatus.STATUS_DOWNLOADED) {
            this.headerCheckIcon.setBackground(ResUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (head.checkStatus == CheckStatus.STATUS_CANT_NOT_CHECK) {
            this.headerCheckIcon.setBackground(ResUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        }

        this.headerArrow.setImageDrawable(ResUtils.getDrawable(head.expanded ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
        ArrayList<DownloadChapter> list = head.chapters;
        if (list != null && list.size() > 0) {
            DownloadChapter headItem = list.get(0);
            DownloadChapter tailItem = list.get(list.size() - 1);
            if (headItem != null && tailItem != null) {
                int headPos = headItem.index;
                int tailPos = tailItem.index;
                String titleText = "";
                // Chapter indexes start at 0, so 1 is added for display. A group holding indexes 0
                // to 19 shows the range 1 to 20, and a group of the single index 4 shows 5.
                if (headPos == tailPos) {
                    titleText = String.format(getResources().getString(R.string.novel_download_list_chapter_cell_title), headPos + 1);
                } else {
                    titleText = String.format(getResources().getString(R.string.novel_download_list_interval_cell_duration), headPos + 1, tailPos + 1);
                }

                this.headerTitle.setText(titleText);
            }
        }
    }

    /**
     * Works like a cycle. Partial goes to all, all goes to none, and none or any other state goes
     * to all, while STATUS_DOWNLOADED and a finishing page do nothing.
     */
    public void toggleSelectAll(boolean userClick, boolean fromDownload) {
        if (this.checkStatus != CheckStatus.STATUS_DOWNLOADED && !isFinishing()) {
            String clickName = "select_all";
            if (this.checkStatus == CheckStatus.STATUS_PART_CHECK) {
                this.checkStatus = CheckStatus.STATUS_YES_CHECK;
                // A partial selection that the adapter cannot turn into a full one goes to none
                // instead of all when the book's VIP info sets defaultUnchecked. The report item
                // then reads "delete_all".
                if (this.adapter != null && !this.adapter.canSelectAll()) {
                    VipInfo vipInfo = DownloadChapterManager.getVipInfo(this.bookId);
                    if (vipInfo != null && vipInfo.defaultUnchecked) {
                        this.checkStatus = CheckStatus.STATUS_NO_CHECK;
                        clickName = "delete_all";
                    }
                }
            } else if (this.checkStatus == CheckStatus.STATUS_YES_CHECK) {
                this.checkStatus = CheckStatus.STATUS_NO_CHECK;
                clickName = "delete_all";
            } else {
                this.checkStatus = CheckStatus.STATUS_YES_CHECK;
            }
            // Only taps by the user are reported. handleDataLoaded passes false, so the automatic
            // select-all sends no report.
            if (userClick) {
                NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, clickName, this.bookId, null, null);
            }

            if (this.adapter != null) {
                // The adapter gets the new state first, so the icon update and the redraw below
                // reflect it.
                this.adapter.updateCheckState(this.checkStatus, fromDownload);
            }

            updateSelectAllIcon();
            // The redraw is skipped if the page began finishing while the state was being applied.
            if (this.adapter == null || isFinishing()) {
                return;
            }

            this.adapter.refreshViews();
        }
    }

    /**
     * Recolors each themed view from the current mode. None of these fields are checked for null,
     * so it must run only after both initVipViews and initViews, as it does through onResume.
     */
    public final void updateTheme() {
        boolean isNight = NightModeHelper.isNightMode();
        this.coverView.setBackgroundColor(ResUtils.getColor(R.color.NC208));
        // A new touch listener for the cover is set on every theme change, each one bound to this
        // activity.
        this.coverView.setOnTouchListener(new CoverTouchListener(this));
        this.topTipLayout.setBackgroundColor(ResUtils.getColor(isNight ? R.color.ff333333 : R.color.novel_color_f5f5f5));
        this.topTipText.setTextColor(ResUtils.getColor(R.color.GC4));
        this.headerDivider.setBackgroundColor(ResUtils.getColor(R.color.GC34));
        this.headerView.setBackgroundColor(ResUtils.getColor(R.color.GC18));
        this.headerTitle.setTextColor(ResUtils.getColor(R.color.GC1));
        this.rootView.setBackgroundColor(ResUtils.getColor(R.color.GC18));
        this.titleView.setTextColor(ResUtils.getColor(R.color.GC1));
        this.closeButton.setTextColor(ResUtils.getColor(R.color.GC3));
        this.selectAllText.setTextColor(ResUtils.getColor(R.color.GC3));
        this.titleDivider.setBackgroundColor(ResUtils.getColor(R.color.GC34));
        // The scroller's thumb drawable is swapped directly. The list is invalidated only when the
        // scroller's state is 1, so the new thumb is drawn at once.
        this.fastScroller.thumbDrawable = ResUtils.getDrawable(isNight ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable);
        if (this.fastScroller.state == 1) {
            this.fastScroller.recyclerView.invalidate();
        }

        this.vipArea.setBackgroundColor(ResUtils.getColor(R.color.NC27));
        this.vipBannerNightMask.setVisibility(isNight ? View.VISIBLE : View.GONE);
        this.selectedChapterText.setTextColor(ResUtils.getColor(R.color.GC1));
        this.priceText.setTextColor(ResUtils.getColor(R.color.GC1));
        this.couponText.setTextColor(ResUtils.getColor(R.color.GC4));
        this.couponArrow.setBackgroundResource(isNight ? R.drawable.novel_pay_preview_bouns_detail_rightarrow_night : R.drawable.novel_pay_preview_bouns_detail_rightarrow_day);
        this.balanceText.setTextColor(ResUtils.getColor(R.color.GC4));

        this.needPayText.setTextColor(ResUtils.getColor(R.color.NC1));
        // The button background depends on its text. The no-chapters text gets the grey default
        // shape, tinted with GC60 by day. Every other text gets the normal button background, the
        // same rule used in updateSubmitButton.
        String btnText = this.submitButton.getText().toString();
        if (TextUtils.equals(btnText, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            GradientDrawable defaultBg = (GradientDrawable) ResUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
            defaultBg.setColor(ResUtils.getColor(R.color.GC60));
            this.submitButton.setBackground(isNight ? ResUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : defaultBg);
        } else {
            this.submitButton.setBackgroundResource(isNight ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        }

        this.submitButton.setTextColor(ResUtils.getColor(R.color.GC67));
        this.tipDownloadText.setTextColor(ResUtils.getColor(R.color.GC4));
        this.tipDeclarationText.setTextColor(ResUtils.getColor(R.color.NC7));
        this.vipBannerText.setTextColor(ResUtils.getColor(R.color.NC172));
        this.vipBannerButton.setTextColor(ResUtils.getColor(R.color.NC172));
    }

    /**
     * The area is hidden when not VIP, but the report is sent only on the first time it is shown.
     */
    public void showVipArea(boolean isVip, boolean isOpenHalfEntrance) {
        if (this.vipArea != null) {
            this.vipArea.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
        if (isVip && !this.vipAreaShown) {
            NovelRuntime.ubc("novel", "show", this.ubcPage, this.ubcSource, isOpenHalfEntrance ? "open_viphalf_1" : "open_viphalf_0", this.bookId, null, null);
            this.vipAreaShown = true;
        }
    }

    public final void showPriceLoading(ArrayList<DownloadChapter> chapterList) {
        boolean isVipBook = DownloadChapterManager.isVipBook(this.bookId);

        boolean allFree = true;
        if (chapterList != null) {
            for (DownloadChapter chapter : chapterList) {
                // A chapter with payStatus 3 or 10, the same two values buildPriceText checks,
                // turns the placeholder from the free text into a VIP or non-VIP loading text. The
                // choice depends on whether the book is a VIP book.
                if (chapter.payStatus == 3 || chapter.payStatus == 10) {
                    allFree = false;
                }
            }
        }

        if (this.priceText != null) {
            if (allFree) {
                this.priceText.setText(getResources().getString(R.string.novel_download_list_vip_coupon_free_loading));
            } else {
                this.priceText.setText(getResources().getString(isVipBook ? R.string.novel_download_list_vip_coupon_vip_loading : R.string.novel_download_list_vip_coupon_baidu_loading));
            }
        }

        if (this.balanceContainer != null) {
            this.balanceContainer.setVisibility(View.VISIBLE);
        }

        if (this.balanceText != null) {
            this.balanceText.setText(getResources().getString(R.string.novel_download_list_vip_balance_default));
        }

        // The button takes the loading text, which matches no branch of onSubmitClick, so taps do
        // nothing until a price result sets a real text.
        if (this.submitButton != null) {
            this.submitButton.setText(getResources().getString(R.string.novel_download_list_vip_btn_loading));
            this.submitButton.setBackgroundResource(NightModeHelper.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        }
    }

    public final void initViews() {
        // The shimmer placeholder is found and shown before the rest of the views are bound, so
        // loading is visible while the chapter data arrives.
        this.shimmerView = findViewById(R.id.novel_download_shimmer_view);
        this.shimmerView.setType(1);
        showLoading(true);
        this.networkErrorView = findViewById(R.id.novel_download_network_error_view);
        this.coverView = findViewById(R.id.novel_download_list_cover_view);
        this.topTipText = findViewById(R.id.novel_top_tip_tv);
        this.topTipLayout = findViewById(R.id.novel_top_tip);
        this.headerView = findViewById(R.id.novel_download_header_item);
        this.headerCheckIcon = findViewById(R.id.left_icon);
        this.headerTitle = findViewById(R.id.title_content);
        this.headerArrow = findViewById(R.id.right_icon);
        this.headerDivider = findViewById(R.id.novel_download_interval_cell__dividing_line);
        this.closeButton = findViewById(R.id.novel_top_title_close);
        this.selectAllIcon = findViewById(R.id.novel_top_title_all_select_im);
        this.selectAllLayout = findViewById(R.id.novel_top_title_all_select_ll);
        this.titleView = findViewById(R.id.novel_top_title_title);
        this.selectAllText = findViewById(R.id.novel_top_title_all_select_tv);

        this.titleDivider = findViewById(R.id.novel_top_title_bottom_divide);

        this.rootView = findViewById(R.id.novel_download_list_root);
        FrameLayout listLayout = findViewById(R.id.novel_top_download_list_layout);
        this.recyclerView = findViewById(R.id.novel_top_download_list_area);
        // The thumb and track are sized 14 dp and 38 dp and set 6 dp from the edge, each converted
        // to pixels for this screen. The thumb drawable follows the current night mode.
        this.fastScroller = new FastScroller(this.recyclerView, ResUtils.getDrawable(NightModeHelper.isNightMode() ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable), ResUtils.getDrawable(R.drawable.novel_download_scrollbar_line_drawable), DisplayUtils.dp2px(this, 14.0f), DisplayUtils.dp2px(this, 38.0f));
        this.fastScroller.marginEnd = DisplayUtils.dp2px(this, 6.0f);
        this.fastScroller.recyclerView.invalidate();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new NovelDownloadListAdapter(this, this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // bookId was read from the extras in onCreate before this method runs, so the adapter gets
        // the real id here.
        this.adapter.setBookId(this.bookId);
        // The adapter reports the end of loading through this listener, which receives the
        // activity.
        this.adapter.dataLoadedListener = new AdapterLoadListener(this);
        this.recyclerView.a(new ListScrollListener(this));
        // Close, select all, the header icon, the header and the error view's retry button each
        // get their own listener object bound to this activity. The bottom views are wired to
        // onClick in initVipViews instead.
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        if (this.selectAllLayout != null) {
            this.selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        }

        this.headerCheckIcon.setOnClickListener(new HeaderCheckClickListener(this));
        this.headerView.setOnClickListener(new HeaderClickListener(this));
        this.networkErrorView.setTextButtonClickListener(new NetworkRetryListener(this));
    }

    public final void startFreeDownload() {
        // Without a network only a toast is shown. With no adapter nothing happens at all, not
        // even the cover or button change.
        if (!NetworkUtils.isNetworkConnected()) {
            UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).showToast();
            return;
        }

        if (this.adapter != null) {
            this.adapter.startDownload();
            // The cover goes up and the button switches to continue in the same way onResume does
            // for a download already in progress.
            setCoverVisibility(View.VISIBLE);

            showContinueDownload();
        }
    }

    /**
     * Reports a show event when the button is about to change to a new text. updateSubmitButton
     * calls this before setText, so the comparison here is with the old text.
     */
    public final void reportButtonShow(String btnText) {
        if (TextUtils.isEmpty(btnText)) {
            return;
        }

        String curBtnText = this.submitButton.getText().toString();
        if (btnText.equals(curBtnText)) {
            return;
        }

        String citem = "";
        // Only the free, pay and recharge texts produce an item. Any other text returns without a
        // report, and that includes the whole-book variants and the no-chapters text.
        if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
            citem = "free_download";
        } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
            citem = "pay_download";
        } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
            citem = "charge_pay_download";
        } else {
            return;
        }
        NovelRuntime.ubc("novel", "show", this.ubcPage, this.ubcSource, citem, this.bookId, null, null);
    }

    public void reportSelectVip() {
        VipInfo vipInfo = DownloadChapterManager.getVipInfo(this.bookId);
        // vipType 1 reports "select_vip_1". Any other type or a missing info reports
        // "select_vip_0".
        boolean isVipType = vipInfo != null && vipInfo.vipType == 1;
        NovelRuntime.ubc("novel", "click", this.ubcPage, this.ubcSource, isVipType ? "select_vip_1" : "select_vip_0", this.bookId, null, null);
    }

    /**
     * The flag is reset first, so only the free-for-user branch leaves it set. updatePriceInfo
     * reads it right after this call returns.
     */
    public final String buildPriceText(int price) {
        this.isFreePrice = false;
        boolean isVipBook = DownloadChapterManager.isVipBook(this.bookId);
        if (this.adapter != null && this.adapter.getSelectedChapters() != null) {
            // The first selected chapter with payStatus 3 or 10 ends the loop with the discounted
            // price. For example, price 300 on a VIP book gives the VIP price text with 300, and
            // the coupon views are left as the caller set them.
            for (DownloadChapter downLoadChapter : this.adapter.getSelectedChapters()) {
                if (downLoadChapter.payStatus != 3 && downLoadChapter.payStatus != 10) {
                    continue;
                }
                // A paid chapter is selected, so the coupon price is shown
                return isVipBook ? String.format(getString(R.string.novel_download_list_vip_coupon_vip_price), price) : String.format(getString(R.string.novel_download_list_vip_coupon_baidu_price), price);
            }
        }
        // If no selected chapter is paid and the book is free for this user, the coupon views are
        // hidden and 0 is shown whatever the price was.
        if (DownloadChapterManager.isFreeForUser(this.bookId)) {
            this.couponText.setVisibility(View.GONE);

            this.couponArrow.setVisibility(View.GONE);
            this.isFreePrice = true;
            return String.format(getString(R.string.novel_download_list_vip_price), 0);
        }
        return String.format(getString(R.string.novel_download_list_vip_price), price);
    }

    /**
     * Only 1 to 100 is drawn. onResume passes -1 when nothing is queued, and 0 is also ignored, so
     * the price text keeps its previous value in those cases.
     */
    public void updateDownloadProgress(int process) {
        if (process <= 0 || process > 100) {
            return;
        }

        // The percent sign is appended after formatting. For example, 75 gives the progress text
        // for 75 followed by "%".
        String message = String.format(getString(R.string.novel_download_list_process), process) + "%";
        this.priceText.setText(message);

        this.couponText.setVisibility(View.GONE);

        this.couponArrow.setVisibility(View.GONE);

        this.balanceContainer.setVisibility(View.GONE);
    }

    /**
     * The count is updated at once. The price request may be skipped inside requestChapterPrice
     * when a download is running or the selection is unchanged.
     */
    public void onSelectionChanged(final ArrayList<DownloadChapter> downloadChapterList) {
        updateSelectedCount(downloadChapterList != null ? downloadChapterList.size() : 0);
        requestChapterPrice(downloadChapterList);
    }

    public void setCoverVisibility(int visibility) {
        if (this.coverView != null) {
            this.coverView.setVisibility(visibility);
        }
    }

    public final void showRechargeDialog() {
        // Without a network only a toast is shown. The retry flag is not set in that case, so
        // onResume will not try to buy.
        if (!NetworkUtils.isNetworkConnected()) {
            UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).showToast();
            return;
        }

        if (PopupManager.getInstance(this).isShowing()) {
            PopupManager.getInstance(this).dismiss();
        }
        if (this.payDialog == null) {
            this.payDialog = new PayDialog(this, (ViewGroup) this.rootView, this);
            this.payDialog.popupWindow.setClippingEnabled(false);
        }

        // The dialog is marked as not opened from the reader, with the chapter-purchase source,
        // before it is shown in half-buy mode with the shared pay params.
        this.payDialog.fromReader = false;
        this.payDialog.source = "chapter_purchase";
        this.payDialog.show(PayDialogType.HALFBUY, this.payParams);
        // The flag is set after showing, so coming back from the pay flow triggers one buyChapters
        // in onResume.
        this.waitingForRecharge = true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        super.onNightModeChanged(nightMode);
        updateTheme();
    }

    @Override
    public void onNetworkDisconnected(int offset) {
    }

    @Override
    public void onNetworkTypeChanged(int type) {
    }

    @Override
    public void onPayCanceled() {
    }

    public void onListRefresh() {
    }

    public final void initVipViews() {
        this.vipArea = findViewById(R.id.novel_bottom_vip_area);
        // The bottom area starts hidden. Only showVipArea makes it visible, and handleDataLoaded
        // hides it again for a fully downloaded book.
        this.vipArea.setVisibility(View.GONE);
        this.vipBannerLayout = findViewById(R.id.novel_bottom_vip_banner_layout);
        ImageView bannerIcon = findViewById(R.id.novel_bottom_vip_banner_icon);
        this.vipBannerText = findViewById(R.id.novel_bottom_vip_banner_text);
        this.vipBannerButton = findViewById(R.id.novel_bottom_vip_banner_button);
        // The banner, its button, the coupon text, the arrow, the submit button and the tip all
        // use this activity as listener, so onClick tells them apart by view id.
        this.vipBannerButton.setOnClickListener(this);
        this.vipBannerLayout.setOnClickListener(this);
        this.vipBannerNightMask = findViewById(R.id.novel_bottom_vip_banner_night_mask);
        this.selectedChapterText = findViewById(R.id.novel_vip_selected_chapter);
        this.priceText = findViewById(R.id.novel_vip_price);
        this.couponText = findViewById(R.id.novel_vip_price_coupon);
        this.couponText.setOnClickListener(this);
        this.couponArrow = findViewById(R.id.novel_vip_coupon_detail_arrow);
        this.couponArrow.setOnClickListener(this);

        this.balanceContainer = findViewById(R.id.novel_vip_balance_container);
        this.balanceText = findViewById(R.id.novel_vip_balance);
        this.needPayText = findViewById(R.id.novel_vip_need_pay);
        this.submitButton = findViewById(R.id.novel_vip_submit);
        this.submitButton.setOnClickListener(this);

        LinearLayout payTip = findViewById(R.id.novel_vip_tip);
        payTip.setOnClickListener(this);

        this.tipDownloadText = findViewById(R.id.novel_vip_tip_download);
        this.tipDeclarationText = findViewById(R.id.novel_vip_tip_declaration);

        // The banner background is loaded through SkinLoader by its resource name instead of being
        // set from the layout.
        new SkinLoader().loadBackground(this, getResources(), this.vipBannerLayout, "novel_download_chapters_vip_bg");
    }

    @Override
    public void onNetworkConnected() {
        // The observer's callback is checked against the current connectivity, and nothing changes
        // unless the network really is up.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }

        sNetworkReconnected = true;
        // The list is reloaded only when it already had chapters. An empty list is left for the
        // error view's retry listener.
        if (this.adapter != null && this.adapter.hasChapters()) {
            this.adapter.refreshData();
            return;
        }

    }

    @Override
    public void onPayFailed(int code) {

    }

    public String getUbcPage() {
        return this.ubcPage;
    }

    /**
     * Writes the state directly, unlike toggleSelectAll, and refreshes only the top icon. The
     * adapter's rows are not updated here.
     */
    public void setCheckStatus(CheckStatus status) {
        this.checkStatus = status;
        updateSelectAllIcon();
    }

    /**
     * Maps each of the five states to an icon. A state outside these leaves the icon unchanged,
     * and a missing icon view makes it do nothing.
     */
    public void updateSelectAllIcon() {
        if (this.selectAllIcon == null) {
            return;
        }

        int iconRes;

        if (this.checkStatus == CheckStatus.STATUS_DOWNLOADED) {
            iconRes = R.drawable.novel_download_chapters_all_downloaded;
        } else if (this.checkStatus == CheckStatus.STATUS_CANT_NOT_CHECK) {
            iconRes = R.drawable.novel_download_chapters_cant_not_select;
        } else if (this.checkStatus == CheckStatus.STATUS_YES_CHECK) {
            iconRes = R.drawable.novel_download_chapters_all_select;
        } else if (this.checkStatus == CheckStatus.STATUS_NO_CHECK) {
            iconRes = R.drawable.novel_download_chapters_not_select;
        } else if (this.checkStatus == CheckStatus.STATUS_PART_CHECK) {
            iconRes = R.drawable.novel_download_chapters_part_select;
        } else {
            return;
        }
        this.selectAllIcon.setBackground(ResUtils.getDrawable(iconRes));
    }

    /**
     * Reads the static flag, so it also reports a reconnect seen by an earlier instance of this
     * page.
     */
    public boolean isNetworkReconnected() {
        return sNetworkReconnected;
    }

    public void setMultiDownload(final boolean skipManualMode) {
        // true gives "multi_download_1" and false gives "multi_download_0". Events already sent
        // keep their old source.
        this.ubcSource = skipManualMode ? "multi_download_" + 1 : "multi_download_" + 0;
    }

    public void showLoading(boolean firstView) {
        // The loading and error state changes are posted to the UI thread, so both methods may be
        // called from callbacks off the main thread.
        NovelRuntime.runOnUiThread(new LoadingRunnable(this, firstView));
    }

    public final void initTransition() {
        // Four animations are passed: slide in from the bottom and hold on entry, then hold and
        // slide out to the bottom on exit.
        setPendingTransition(R.anim.novel_styles_slide_in_from_bottom, R.anim.novel_styles_hold, R.anim.novel_styles_hold, R.anim.novel_styles_slide_out_to_bottom);
    }

    public void updateErrorState(boolean isLogin) {
        NovelRuntime.runOnUiThread(new ErrorViewRunnable(this, isLogin));
    }

    /**
     * Moves the pinned header so that the next group's row pushes it up. For example, with
     * headerHeight 120 and the next group's top at 80, the header is set to -40. When that row is
     * at 120 or lower, the header sits at 0.
     */
    public void updateStickyHeaderPosition() {
        if (isFinishing()) {
            return;
        }

        DownloadItem nextItem = this.adapter.getItem(firstVisiblePosition + 1);
        if (nextItem instanceof DownloadChapterGroup) {
            if (nextItem == null) {
                return;
            }

            View lastChildView = this.layoutManager.findViewByPosition(firstVisiblePosition + 1);
            if (lastChildView != null) {
                if (this.headerHeight > lastChildView.getTop()) {
                    this.headerView.setY(-(this.headerHeight - lastChildView.getTop()));
                } else {
                    this.headerView.setY(0.0F);
                }
            }
        } else {
            this.headerView.setY(0.0F);
        }

        // When the cached position differs from the layout manager's value, the cache is refreshed
        // and any push-up offset is reset. This runs before the visibility checks below, which use
        // the new position.
        if (firstVisiblePosition != this.layoutManager.d()) {
            firstVisiblePosition = this.layoutManager.d();
            this.headerView.setY(0.0F);
        }

        final int visibility;
        // At position 0 the list's own first group row is visible, so the pinned header is hidden.
        if (firstVisiblePosition == 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        this.headerView.setVisibility(visibility);
        if (firstVisiblePosition == 0) {
            return;
        }

        DownloadItem viewModel = this.adapter.getItem(firstVisiblePosition);
        // A collapsed group at the top hides the header and stops here, so only an expanded group
        // or a chapter row fills it.
        if (viewModel != null && viewModel instanceof DownloadChapterGroup) {
            DownloadChapterGroup group = (DownloadChapterGroup) viewModel;
            this.headerView.setVisibility(group.expanded ? View.VISIBLE : View.GONE);
            if (!group.expanded) {
                return;
            }
        }

        DownloadItem currentItem = this.adapter.getItem(firstVisiblePosition);
        DownloadChapterGroup headItem;
        if (currentItem instanceof DownloadChapterGroup) {
            headItem = (DownloadChapterGroup) currentItem;
        } else if (currentItem instanceof DownloadChapter) {
            headItem = ((DownloadChapter) currentItem).group;
            if (headItem == null) {
                return;
            }
        } else {
            return;
        }
        updateStickyHeader(headItem);
    }

    /**
     * A non-empty title shows the tip bar and hides the title divider. An empty or null title
     * hides the tip bar and leaves the divider as it is.
     */
    public void showTopTip(String title) {
        View view;
        if (!TextUtils.isEmpty(title)) {
            this.topTipLayout.setVisibility(View.VISIBLE);
            this.topTipText.setText(title);
            view = this.titleDivider;
        } else {
            view = this.topTipLayout;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Each banner update is posted as a runnable, so it runs on the UI thread after work already
     * queued. The text runnable is only posted when the description is not empty.
     */
    public void updateVipBanner(final String description, final boolean vipDownLoad) {
        if (this.vipBannerLayout != null) {
            this.balanceContainer.post(new VipBannerRunnable(this, description));
        }

        if (this.vipBannerText != null && !TextUtils.isEmpty(description)) {
            this.vipBannerText.post(new VipBannerTextRunnable(this, description));
        }

        if (this.vipBannerButton != null) {
            this.vipBannerButton.post(new VipBannerButtonRunnable(this, vipDownLoad));
        }

    }

    /**
     * Returns the value it stores, so a caller can set and use the height in one expression.
     */
    public static float setHeaderHeight(NovelDownloadListActivity activity, float value) {
        activity.headerHeight = value;
        return value;
    }

    public static String getBookIdOf(NovelDownloadListActivity activity) {
        return activity.bookId;
    }

    public static PayModels.PayParams getPayParams(NovelDownloadListActivity activity) {
        return activity.payParams;
    }

    public static NovelDownloadListAdapter getAdapter(NovelDownloadListActivity activity) {
        return activity.adapter;
    }

    public static TextView getVipBannerText(NovelDownloadListActivity activity) {
        return activity.vipBannerText;
    }

    public static RecyclerView getRecyclerView(NovelDownloadListActivity activity) {
        return activity.recyclerView;
    }

    /**
     * Passes the result straight to updatePriceInfo, which ignores it if the page is finishing.
     */
    public static void applyPriceInfo(NovelDownloadListActivity activity, PriceInfo info) {
        activity.updatePriceInfo(info);
    }

    public static TextView getVipBannerButton(NovelDownloadListActivity activity) {
        return activity.vipBannerButton;
    }

    public static PayDialog getPayDialog(NovelDownloadListActivity activity) {
        return activity.payDialog;
    }

    public static NovelBdShimmerViewWrapper getShimmerView(NovelDownloadListActivity activity) {
        return activity.shimmerView;
    }

    public static void doFreeDownload(NovelDownloadListActivity activity) {
        activity.startFreeDownload();
    }

    public static ViewGroup getHeaderView(NovelDownloadListActivity activity) {
        return activity.headerView;
    }

    public static NovelNetworkErrorView getNetworkErrorView(NovelDownloadListActivity activity) {
        return activity.networkErrorView;
    }

    public static DownloadChapterGroup getCurrentGroup(NovelDownloadListActivity activity) {
        return activity.currentGroup;
    }

    public static RelativeLayout getVipBannerLayout(NovelDownloadListActivity activity) {
        return activity.vipBannerLayout;
    }

    public void updateSubmitButton(final ArrayList<DownloadChapter> downloadChapterList, final PriceInfo priceInfo) {
        if (this.submitButton != null) {
            // The text is picked by the download manager from the selection, the book and the
            // price. reportButtonShow runs before setText so it can still compare against the old
            // text.
            String btnText = DownloadChapterManager.getSubmitText(getApplicationContext(), downloadChapterList, getBookId(), priceInfo);
            reportButtonShow(btnText);
            // An empty text leaves both the old text and the old background in place.
            if (!TextUtils.isEmpty(btnText)) {
                this.submitButton.setText(btnText);
                if (TextUtils.equals(btnText, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    GradientDrawable defaultBg = (GradientDrawable) ResUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
                    defaultBg.setColor(ResUtils.getColor(R.color.GC60));
                    this.submitButton.setBackground(NightModeHelper.isNightMode() ? ResUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : defaultBg);
                } else {
                    this.submitButton.setBackgroundResource(NightModeHelper.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
                }
            }
        }
    }

    /**
     * Shows a price result. A finishing page ignores it, and a null result only makes the balance
     * row visible while keeping the previous price info.
     */
    public final void updatePriceInfo(final PriceInfo priceInfo) {
        if (isFinishing()) {
            return;
        }

        if (this.balanceContainer != null) {
            this.balanceContainer.setVisibility(View.VISIBLE);
        }

        if (priceInfo == null) {
            return;
        }

        this.priceInfo = priceInfo;
        if (this.priceText != null && this.priceInfo.discountInfo != null) {
            PriceInfo.DiscountInfo discountInfo = this.priceInfo.discountInfo;
            // The coupon text and arrow are shown only when the discount carries a coupon.
            // buildPriceText on the next line may hide them again for a book that is free to this
            // user.
            this.couponText.setVisibility(discountInfo.coupon == null ? View.GONE : View.VISIBLE);
            this.couponArrow.setVisibility(this.priceInfo.discountInfo.coupon == null ? View.GONE : View.VISIBLE);

            String priceValueText = buildPriceText(this.priceInfo.discountInfo.price);
            this.priceText.setText(priceValueText);
            if (this.needPayText != null) {
                // The need-to-pay line appears when totalAmount is below the discounted price, and
                // its amount is price minus balance. For example, price 300 and balance 100 gives
                // 200.
                if (this.priceInfo.totalAmount < this.priceInfo.discountInfo.price) {
                    String diffText = String.format(getString(R.string.novel_download_list_vip_pay_diff), this.priceInfo.discountInfo.price - this.priceInfo.balance);
                    this.needPayText.setVisibility(View.VISIBLE);
                    this.needPayText.setText(diffText);
                    // Still short after a recharge: a toast is shown and the flag is cleared, so
                    // onResume will not try to buy again.
                    if (this.waitingForRecharge) {
                        UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_charge).show(false);
                        this.waitingForRecharge = false;
                    }

                    // buildPriceText has just set this flag for a free-to-user book. The line
                    // shown a moment ago is hidden again and the flag is reset.
                    if (this.isFreePrice) {
                        this.needPayText.setVisibility(View.GONE);
                        this.isFreePrice = false;
                    }

                } else {
                    this.needPayText.setVisibility(View.GONE);
                }
            }
        } else {
            // Without discount info the default price text is shown, and the need-to-pay and
            // coupon views are hidden. needPayText is used here without the null check of the
            // other branch.
            if (this.priceText != null) {
                this.priceText.setText(getResources().getString(R.string.novel_download_list_vip_price_default));
            }

            this.needPayText.setVisibility(View.GONE);

            this.couponText.setVisibility(View.GONE);

            this.couponArrow.setVisibility(View.GONE);
        }

        if (this.balanceText != null) {
            // The balance always comes from the stored price info, which by this point is the
            // non-null result passed in.
            String balance = String.format(getString(R.string.novel_download_list_vip_balance), this.priceInfo.balance);
            this.balanceText.setText(balance);
        }
    }
}
