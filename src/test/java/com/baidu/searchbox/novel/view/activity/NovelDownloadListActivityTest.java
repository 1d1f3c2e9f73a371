/*
 * Robolectric tests of the chapter download page against a NovelServer serving
 * stubs/data/novel/novel.json. Each test opens the page for a book and waits for the chapter list
 * and the price reply. It then drives clicks and checks views, check states, toasts and UBC log
 * lines. Book 1001 has 30 chapters in three groups of ten, the first ten free; book 1002 covers
 * the downloaded and partly checked states. Helpers idle the main looper, since the page's replies
 * and posts only run when the test does.
 */
package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import novel.base.lib.download.manager.CheckStatus;
import novel.base.lib.download.manager.DownloadChapterManager;
import novel.base.lib.download.model.DownloadChapter;
import novel.base.lib.download.model.DownloadChapterGroup;
import novel.base.lib.runtime.NovelRuntime;
import novel.base.popup.PopupManager;
import novel.base.ui.theme.NightModeHelper;
import novel.server.NovelServer;

/**
 * A fixed screen size keeps row positions and the pixel offsets in the header test the same on
 * every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NovelDownloadListActivityTest {
    private Application app;
    private NovelServer server;
    private ActivityController<NovelDownloadListActivity> controller;
    private NovelDownloadListActivity page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The runtime must be set up before the page is built; the close test shows that a page
        // built without it finishes at once.
        NovelRuntime.init(app);
        // Night mode is global, so each test starts in day mode whatever an earlier test left.
        NightModeHelper.setNightMode(false);
        server = NovelServer.start(Paths.get("stubs/data/novel/novel.json"));
    }

    @After
    public void tearDown() {
        // A download still running would keep using the server and the manager's statics, so the
        // server stops only after the download ends.
        waitFor(() -> !DownloadChapterManager.isDownloadRunning());
        server.stop();
    }

    private void open(String bookId) {
        // key_book_id picks the book; key_ubc_page is the page name passed to the page, as launch
        // also sets it.
        Intent intent = new Intent(app, NovelDownloadListActivity.class).putExtra("key_book_id", bookId).putExtra("key_ubc_page", "test");
        controller = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup();
        page = controller.get();
        settle();
    }

    /** Polls the main looper until the condition holds or 10 s pass. */
    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        // Unlike AdTestSupport's waitFor, this returns quietly at the deadline, so callers assert
        // the outcome afterwards. It sleeps before idling so background replies can reach the
        // looper.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the list has loaded and the price reply has set the submit label, then lays the views out. */
    private void settle() {
        // The submit label leaves its loading text only once the price reply has been applied,
        // which shows that both the list and the price have arrived.
        waitFor(() -> page.adapter.hasChapters() && !label().equals(string(R.string.novel_download_list_vip_btn_loading)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void click(View view) {
        // Moving the clock 600 ms before every click keeps clicks that far apart on the looper's
        // clock; each click then settles again, so the next step sees the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
    }

    private String label() {
        return page.submitButton.getText().toString();
    }

    private String string(int id, Object... args) {
        return app.getString(id, args);
    }

    private DownloadChapterGroup group(int index) {
        int seen = -1;
        // Walks adapter positions until getItem returns null, counting only group items, so index
        // 1 is the second group whether or not the first group is expanded.
        for (int i = 0; page.adapter.getItem(i) != null; i++) {
            if (page.adapter.getItem(i) instanceof DownloadChapterGroup && ++seen == index) {
                return (DownloadChapterGroup) page.adapter.getItem(i);
            }
        }
        return null;
    }

    /** Clears the selection, closes the first group and checks the second: chapters 11 to 20, eight paid at 10. */
    private void selectSecondGroupOnly() {
        // From the all-selected start this first click clears everything; the next click closes
        // the first group, which makes child 1 the second group's row.
        click(page.selectAllLayout);
        click(page.recyclerView.getChildAt(0));
        click(page.recyclerView.getChildAt(1).findViewById(R.id.novel_download_item_check));
    }

    private static boolean ubcLogged(String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NovelRuntime.UBC_TAG)) {
            // The value must appear in quotes, so a longer value that merely contains it does not
            // match.
            if (item.msg.contains("\"" + value + "\"")) {
                return true;
            }
        }
        return false;
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the page sees no connection.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void opensBookWithEveryChapterSelectedAndPrice() {
        open("1001");
        assertEquals(3, page.adapter.getSelectedChapters().size() / 10);
        assertEquals(string(R.string.novel_download_list_vip_chapters_select, 30), page.selectedChapterText.getText().toString());
        // 18 paid chapters at 10, less the coupon's 30; the balance of 120 is short.
        assertEquals(string(R.string.novel_download_list_vip_coupon_baidu_price, 150), page.priceText.getText().toString());
        assertEquals(string(R.string.novel_download_list_vip_balance, 120), page.balanceText.getText().toString());
        // 150 against the balance of 120 leaves the difference of 30, so the label offers
        // recharge, pay and download of the whole.
        assertEquals(string(R.string.novel_download_list_vip_pay_diff, 30), page.needPayText.getText().toString());
        assertEquals(string(R.string.novel_download_list_vip_btn_charge_pay_download_whole), label());
        assertEquals(View.VISIBLE, page.vipArea.getVisibility());
        assertEquals(CheckStatus.STATUS_YES_CHECK, page.checkStatus);
        assertTrue(group(0).expanded);
        assertFalse(group(1).expanded);
    }

    @Test
    public void fullyDownloadedBookHidesPayAreaAndUnreadyRuntimeClosesPage() throws Exception {
        // Empty files at chapterFile for chapters 200101 to 200106 are enough for the page to
        // count book 1002 as downloaded.
        for (int i = 1; i <= 6; i++) {
            java.io.File file = DownloadChapterManager.chapterFile("1002", String.valueOf(200100 + i));
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        open("1002");
        assertEquals(View.GONE, page.vipArea.getVisibility());
        assertEquals(CheckStatus.STATUS_DOWNLOADED, page.checkStatus);
        // Select-all cannot move a downloaded book out of STATUS_DOWNLOADED.
        page.toggleSelectAll(true, false);
        assertEquals(CheckStatus.STATUS_DOWNLOADED, page.checkStatus);
        // A reload (the network comes back) hides the pay area again (shown here to see the reload end).
        page.vipArea.setVisibility(View.VISIBLE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> page.vipArea.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.vipArea.getVisibility());

        // With the runtime cleared, create finishes the page before it builds an adapter.
        NovelRuntime.init(null);
        NovelDownloadListActivity closed = Robolectric.buildActivity(NovelDownloadListActivity.class,
                new Intent().putExtra("key_book_id", "1001")).create().get();
        assertTrue(closed.isFinishing());
        assertNull(closed.adapter);
    }

    // a repeated selection sends no new price request
    @Test
    public void choosingChaptersUpdatesCountPriceAndLabel() {
        open("1001");
        click(page.selectAllLayout);
        // Select-all from the all-checked state clears everything and logs delete_all.
        assertEquals(CheckStatus.STATUS_NO_CHECK, page.checkStatus);
        assertEquals(string(R.string.novel_download_list_vip_chapters_select, 0), page.selectedChapterText.getText().toString());
        assertEquals(string(R.string.novel_download_list_vip_btn_no_chapters), label());
        assertTrue(ubcLogged("delete_all"));

        // The first group's check icon selects its ten free chapters.
        click(page.recyclerView.getChildAt(0).findViewById(R.id.novel_download_item_check));
        // Ten free chapters give a price of 0, so the label becomes a free download.
        assertEquals(CheckStatus.STATUS_PART_CHECK, page.checkStatus);
        assertEquals(string(R.string.novel_download_list_vip_price, 0), page.priceText.getText().toString());
        assertEquals(string(R.string.novel_download_list_vip_btn_free_download), label());

        // A single chapter row clears that chapter; its group becomes partly checked.
        click(page.recyclerView.getChildAt(1));
        // Child 1 was the first chapter row under the first group's row, so one chapter drops out
        // of the ten.
        assertEquals(9, page.adapter.getSelectedChapters().size());
        assertEquals(CheckStatus.STATUS_PART_CHECK, group(0).checkStatus);
        assertEquals(string(R.string.novel_download_list_vip_chapters_select, 9), page.selectedChapterText.getText().toString());

        // The same selection again sends no price request: the price line keeps its reply.
        page.onSelectionChanged(page.adapter.getSelectedChapters());
        assertEquals(string(R.string.novel_download_list_vip_price, 0), page.priceText.getText().toString());

        // A click on the group's row closes it.
        click(page.recyclerView.getChildAt(0));
        assertFalse(group(0).expanded);
        // With the first group closed, only the three group rows remain.
        assertEquals(3, page.adapter.getItemCount());
    }

    // free download
    @Test
    public void freeDownloadCoversListShowsProgressThenContinueCloses() {
        open("1001");
        click(page.selectAllLayout);
        click(page.recyclerView.getChildAt(0).findViewById(R.id.novel_download_item_check));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        page.submitButton.performClick();
        // Submit starts the download at once: the cover shows and the label turns to continue.
        assertEquals(View.VISIBLE, page.coverView.getVisibility());
        assertEquals(string(R.string.novel_download_list_vip_btn_continue_download), label());
        // Offline, the reload after the download fails, so the price line keeps the progress.
        setNetwork(false);
        String done = string(R.string.novel_download_list_process, 100) + "%";
        waitFor(() -> done.equals(page.priceText.getText().toString()));
        assertEquals(done, page.priceText.getText().toString());
        assertTrue(DownloadChapterManager.isDownloaded("1001", "100110"));
        // Continue closes the page once the download is done.
        click(page.submitButton);
        assertTrue(page.isFinishing());
    }

    // pay, recharge and no chapters, chosen by the label
    @Test
    public void submitActsByItsLabel() {
        open("1001");
        // With the full selection the label is the recharge one, so submit opens the recharge
        // popup and marks the page as waiting for it.
        click(page.submitButton);
        assertTrue(PopupManager.getInstance(page).isShowing());
        assertTrue(page.waitingForRecharge);
        assertTrue(ubcLogged("halfbuy"));
        // Pausing and resuming is the return from recharge: the page then creates order 1 and
        // stops waiting.
        controller.pause().resume();
        waitFor(() -> page.payParams.orderId > 0);
        assertEquals(1, page.payParams.orderId);
        assertFalse(page.waitingForRecharge);

        // Eight paid chapters at 10, within the balance.
        selectSecondGroupOnly();
        assertEquals(string(R.string.novel_download_list_vip_btn_pay_download), label());
        click(page.submitButton);
        waitFor(() -> page.payParams.orderId == 2);
        // 80 is within the balance of 120, so submit creates order 2 with no recharge; the server
        // reports it unpaid, hence the toast.
        assertEquals(string(R.string.novel_download_toast_unpaid), ShadowToast.getTextOfLatestToast());

        // Unchecking the second group leaves nothing selected, so submit only asks for a
        // selection.
        click(page.recyclerView.getChildAt(1).findViewById(R.id.novel_download_item_check));
        click(page.submitButton);
        assertEquals(string(R.string.novel_download_list_toast_select), ShadowToast.getTextOfLatestToast());

        // A label matching none of the known texts does nothing: no new order and no finish.
        page.submitButton.setText("?");
        click(page.submitButton);
        assertFalse(page.isFinishing());
        assertEquals(2, page.payParams.orderId);
    }

    @Test
    public void couponOpensDiscountDialogWithTheReplysCoupon() {
        open("1001");
        assertEquals(View.VISIBLE, page.couponText.getVisibility());
        // The arrow opens the pay dialog in its discount form, with the coupon text taken from the
        // price reply.
        click(page.couponArrow);
        assertTrue(PopupManager.getInstance(page).isShowing());
        View dialog = page.payDialog.popupWindow.getContentView();
        assertEquals(string(R.string.novel_pay_dialog_discount), ((android.widget.TextView) dialog.findViewById(R.id.novel_pay_dialog_title)).getText().toString());
        assertEquals(string(R.string.novel_pay_dialog_coupon, "满100减30"), ((android.widget.TextView) dialog.findViewById(R.id.novel_pay_dialog_coupon)).getText().toString());
    }

    @Test
    public void vipAreaBannerAndExplanation() {
        open("1001");
        assertEquals(View.VISIBLE, page.vipBannerLayout.getVisibility());
        assertEquals("开通会员，付费章节免费下载", page.vipBannerText.getText().toString());
        assertEquals(View.VISIBLE, page.vipBannerButton.getVisibility());
        // Showing the banner logs open_viphalf_1; after the log is cleared, a click on its button
        // logs it again.
        assertTrue(ubcLogged("open_viphalf_1"));
        click(page.findViewById(R.id.novel_vip_tip));
        // The tip opens the explanation page through a view intent started from the application.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://novel.example.com/download/explain", browser.getDataString());
        ShadowLog.clear();
        click(page.vipBannerButton);
        assertTrue(ubcLogged("open_viphalf_1"));
    }

    @Test
    public void withoutNetworkToastAndErrorViewThenRetryAndReconnectReload() {
        setNetwork(false);
        Intent intent = new Intent(app, NovelDownloadListActivity.class).putExtra("key_book_id", "1001");
        controller = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup();
        page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening offline gives the failure toast and the error view, with an empty list.
        assertEquals(string(R.string.novel_download_list_toast_failed_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.networkErrorView.getVisibility());
        assertFalse(page.adapter.hasChapters());

        setNetwork(true);
        // Back online, retry reloads, and the default selection of all 30 returns.
        click(page.networkErrorView.retryButton);
        assertEquals(View.GONE, page.networkErrorView.getVisibility());
        assertEquals(30, page.adapter.getSelectedChapters().size());

        // A purchase paid meanwhile shows once the network comes back.
        selectSecondGroupOnly();
        click(page.submitButton);
        waitFor(() -> page.payParams.orderId == 1);
        // The server marks order 1 paid while no reload is running; the connectivity broadcast
        // reloads and picks up the paid chapters.
        server.setOrderPaid(1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> group(1).chapters.get(2).payStatus == 1);
        settle();
        assertEquals(1, group(1).chapters.get(2).payStatus);
        // With the chosen chapters now paid, the label becomes a free download.
        assertEquals(string(R.string.novel_download_list_vip_btn_free_download), label());
    }

    @Test
    public void finishedPaymentAsksOrderStatusAndDownloadsWhenPaid() {
        open("1001");
        selectSecondGroupOnly();
        click(page.submitButton);
        waitFor(() -> page.payParams.orderId == 1);
        // onPayFinished asks the server for the order's status. While unpaid, it shows a second
        // unpaid toast, after the one from submit's own check, and starts no download.
        page.onPayFinished();
        waitFor(() -> string(R.string.novel_download_toast_unpaid).equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(DownloadChapterManager.isDownloadRunning());

        server.setOrderPaid(1);
        // Once the server reports order 1 paid, the same call shows the paid toast and downloads
        // the chapters, 100120 among them.
        page.onPayFinished();
        waitFor(() -> DownloadChapterManager.isDownloaded("1001", "100120"));
        assertTrue(ShadowToast.showedToast(string(R.string.novel_download_toast_paid)));
        assertTrue(DownloadChapterManager.isDownloaded("1001", "100120"));
    }

    @Test
    public void nightModeOnResumeStickyHeaderAndClose() {
        open("1001");
        NightModeHelper.setNightMode(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // 0xFF191919 is the night background of both the root and the rows.
        assertEquals(0xFF191919, ((ColorDrawable) page.rootView.getBackground()).getColor());
        assertEquals(0xFF191919, ((ColorDrawable) page.recyclerView.getChildAt(0).getBackground()).getColor());
        assertEquals(View.VISIBLE, page.vipBannerNightMask.getVisibility());
        NightModeHelper.setNightMode(false);

        // Scrolled to the end, the sticky header shows; the second group's row opens the group.
        page.recyclerView.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.headerView.getVisibility());
        // Position 11 is the second group's row: the first group's row sits at 0 and its ten
        // chapters at 1 to 10.
        click(page.layoutManager.findViewByPosition(11));
        assertTrue(group(1).expanded);
        // Chapter 10 on top, the second group's row 20 px below the list's top: the header is pushed up.
        page.recyclerView.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        // This scroll leaves the second group's row 20 px below the top. The header, headerHeight
        // tall, then sits at -(headerHeight - 20), so its bottom meets that row.
        page.recyclerView.scrollBy(0, page.layoutManager.findViewByPosition(10).getHeight() - 20);
        assertEquals("第1-10章", page.headerTitle.getText().toString());
        assertEquals(20, page.layoutManager.findViewByPosition(11).getTop());
        assertEquals(-(page.headerHeight - 20), page.headerView.getY(), 0.01f);
        // The header's check icon clears its group; a click on the header closes it.
        click(page.headerCheckIcon);
        assertEquals(CheckStatus.STATUS_NO_CHECK, group(0).checkStatus);
        // Group 0 is cleared while the others stay checked, which leaves the page partly checked.
        assertEquals(CheckStatus.STATUS_PART_CHECK, page.checkStatus);
        click(page.headerView);
        assertFalse(group(0).expanded);

        click(page.closeButton);
        assertTrue(page.isFinishing());
    }

    @Test
    public void launchStartsThePageWithBookAndLogPage() {
        NovelDownloadListActivity.launch(app, "1001", "shelf");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NovelDownloadListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("key_book_id"));
        assertEquals("shelf", intent.getStringExtra("key_ubc_page"));

        setNetwork(false);
        NovelDownloadListActivity.launch(app, "1001", "shelf");
        // Offline, launch starts no page and shows the network toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(string(R.string.novel_download_list_toast_failed_network), ShadowToast.getTextOfLatestToast());
    }

    // The select-all cycle: a book whose paid chapters start unchecked and with a withdrawn chapter.
    @Test
    public void selectAllCyclesAndDefaultUncheckedClearsFromPart() {
        open("1002");
        // 1002 opens partly checked with 2 selected, since its paid chapters start unchecked.
        assertEquals(CheckStatus.STATUS_PART_CHECK, page.checkStatus);
        assertEquals(2, page.adapter.getSelectedChapters().size());
        click(page.selectAllLayout);
        // From the part state the first click clears all; select-all then picks all 5 selectable
        // chapters, and the next click clears again.
        assertEquals(CheckStatus.STATUS_NO_CHECK, page.checkStatus);
        assertEquals(0, page.adapter.getSelectedChapters().size());
        click(page.selectAllLayout);
        assertEquals(CheckStatus.STATUS_YES_CHECK, page.checkStatus);
        assertEquals(5, page.adapter.getSelectedChapters().size());
        // A VIP book free for this reader: paid chapters download free.
        assertEquals(string(R.string.novel_download_list_vip_btn_free_download), label());
        click(page.selectAllLayout);
        assertEquals(CheckStatus.STATUS_NO_CHECK, page.checkStatus);
    }

    // The progress share of a download running when the page resumes.
    @Test
    public void resumeShowsShareOfQueuedChaptersDone() {
        open("1001");
        ArrayList<DownloadChapter> queued = new ArrayList<>();
        // 40 queued chapters with the last 10 still remaining: 30 of 40 done is the 75% the page
        // shows on resume.
        for (int i = 0; i < 40; i++) {
            DownloadChapter chapter = new DownloadChapter();
            chapter.chapterId = "x" + i;
            queued.add(chapter);
            if (i >= 30) {
                DownloadChapterManager.remainingChapters.put(chapter.chapterId, chapter);
            }
        }
        // These are the manager's statics; the finally block resets them so later tests see no
        // running download.
        DownloadChapterManager.downloadingChapters.clear();
        DownloadChapterManager.downloadingChapters.addAll(queued);
        DownloadChapterManager.downloadingBookId = "1001";
        try {
            controller.pause().resume();
            assertEquals(string(R.string.novel_download_list_process, 75) + "%", page.priceText.getText().toString());
            // While the download runs, the cover shows and the selected count reads 0.
            assertEquals(View.VISIBLE, page.coverView.getVisibility());
            assertEquals(string(R.string.novel_download_list_vip_chapters_select, 0), page.selectedChapterText.getText().toString());
        } finally {
            DownloadChapterManager.downloadingBookId = null;
            DownloadChapterManager.remainingChapters.clear();
            DownloadChapterManager.downloadingChapters.clear();
        }
    }
}
