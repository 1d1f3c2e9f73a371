/*
 * Downloads a book's chapters one at a time on a thread named novel-download. Each chapter's text
 * is written as UTF-8 into the app's files under novel/bookId/chapterId.txt. startDownload fills
 * downloadingChapters and remainingChapters and sets downloadingBookId. The thread removes each
 * chapter from remainingChapters, posts a DownloadProgressEvent and tells the ChapterListener on
 * the UI thread. At the end it clears downloadingBookId on the UI thread and posts a
 * DownloadStateEvent. putCatalog must have been called for a book before the VIP checks or the
 * whole-book label can see it.
 */
package novel.base.lib.download.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import novel.base.lib.download.model.DownloadChapter;
import novel.base.lib.event.DownloadProgressEvent;
import novel.base.lib.event.DownloadStateEvent;
import novel.base.lib.runtime.NovelRuntime;
import novel.base.lib.vip.model.VipInfo;
import novel.sdk.core.data.model.PriceInfo;
import novel.sdk.core.data.request.ChapterContentRequest;
import novel.sdk.core.view.widget.toast.UniversalToast;

/**
 * Downloads chapters one by one on a background thread into the app's files (novel/bookId/chapterId.txt),
 * posting progress and end events; keeps each book's VIP info and chapter count from its catalog, and
 * picks the submit label of a selection.
 */
public final class DownloadChapterManager {
    public static final String TAG = "DownloadChapterManager";

    /** Told on the UI thread when a chapter of the running download is saved. */
    public interface ChapterListener {
        void onChapterDownloaded(DownloadChapter chapter);
    }

    /**
     * Read only when a download ends: when false, a done or failed toast is shown.
     */
    public static boolean isListPageShowing;
    /**
     * Read on the UI thread after each chapter. When it is null no one is told; setting it
     * replaces the previous listener.
     */
    public static ChapterListener listener;
    /** The chapters queued by the running (or last) download. */
    public static final ArrayList<DownloadChapter> downloadingChapters = new ArrayList<>();
    /** The queued chapters not yet done, by chapter id. */
    public static final Map<String, DownloadChapter> remainingChapters = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Filled only by putCatalog. A book that was never put has no VIP info, so isVipBook and
     * isFreeForUser return false for it.
     */
    private static final Map<String, VipInfo> VIP_INFOS = new HashMap<>();
    /**
     * Each book's catalog size, used to tell whether a selection covers the whole book.
     */
    private static final Map<String, Integer> CHAPTER_COUNTS = new HashMap<>();
    /** The book being downloaded, or null. */
    public static volatile String downloadingBookId;

    private DownloadChapterManager() {
    }

    public static void putCatalog(String bookId, VipInfo vipInfo, int chapterCount) {
        VIP_INFOS.put(bookId, vipInfo);
        CHAPTER_COUNTS.put(bookId, chapterCount);
    }

    public static VipInfo getVipInfo(String bookId) {
        return VIP_INFOS.get(bookId);
    }

    public static boolean isVipBook(String bookId) {
        VipInfo info = getVipInfo(bookId);
        return info != null && info.vipBook;
    }

    /** True when this reader may download the book's paid chapters without buying them. */
    public static boolean isFreeForUser(String bookId) {
        VipInfo info = getVipInfo(bookId);
        return info != null && info.freeForUser;
    }

    /**
     * True from the moment startDownload sets downloadingBookId until the UI thread clears it
     * after the last chapter, so only one book downloads at a time.
     */
    public static boolean isDownloadRunning() {
        return downloadingBookId != null;
    }

    public static boolean isDownloading(String bookId) {
        return bookId != null && bookId.equals(downloadingBookId);
    }

    /**
     * For example, book 12, chapter 7 gives files/novel/12/7.txt; the same path is used both for
     * writing and for isDownloaded.
     */
    public static File chapterFile(String bookId, String chapterId) {
        return new File(NovelRuntime.getAppContext().getFilesDir(), "novel/" + bookId + "/" + chapterId + ".txt");
    }

    /**
     * Only a plain file counts; a directory at that path does not.
     */
    public static boolean isDownloaded(String bookId, String chapterId) {
        return chapterFile(bookId, chapterId).isFile();
    }

    /** The chapters' ids joined by "|", or "" for none. */
    public static String getChapterIds(List<DownloadChapter> chapters) {
        if (chapters == null) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        for (DownloadChapter chapter : chapters) {
            ids.add(chapter.chapterId);
        }
        // Keeps list order, e.g. chapters 3, 5, 9 give 3|5|9; an empty list gives an empty string.
        return TextUtils.join("|", ids);
    }

    public static boolean isPaidChapter(DownloadChapter chapter) {
        return chapter.payStatus == 3 || chapter.payStatus == 10;
    }

    /**
     * No chapters; free download when nothing selected is to be bought (or the book is free for this
     * reader); else buy, or recharge and buy when the balance is short, for the whole book when every
     * chapter is selected. Empty while the price is unknown.
     */
    public static String getSubmitText(Context context, List<DownloadChapter> chapters, String bookId, PriceInfo priceInfo) {
        if (chapters == null || chapters.isEmpty()) {
            return context.getString(R.string.novel_download_list_vip_btn_no_chapters);
        }
        boolean toBuy = false;
        for (DownloadChapter chapter : chapters) {
            // |= stays true once any chapter is paid; the loop has no early exit.
            toBuy |= isPaidChapter(chapter);
        }
        // This returns before the price is looked at, so a null priceInfo still gives the free
        // label here.
        if (!toBuy || isFreeForUser(bookId)) {
            return context.getString(R.string.novel_download_list_vip_btn_free_download);
        }
        // Both the price and its discount are needed for the comparison; without them the label
        // stays empty.
        if (priceInfo == null || priceInfo.discountInfo == null) {
            return "";
        }
        Integer count = CHAPTER_COUNTS.get(bookId);
        // whole needs the catalog count from putCatalog; with no count known, the per-selection
        // labels are used. A catalog of 120 chapters with 120 selected gives the whole-book label.
        boolean whole = count != null && chapters.size() == count;
        // totalAmount is compared with the discounted price: 50 against 30 gives the pay label, 20
        // against 30 the charge-and-pay label.
        if (priceInfo.totalAmount >= priceInfo.discountInfo.price) {
            return context.getString(whole ? R.string.novel_download_list_vip_btn_pay_download_whole : R.string.novel_download_list_vip_btn_pay_download);
        }
        return context.getString(whole ? R.string.novel_download_list_vip_btn_charge_pay_download_whole : R.string.novel_download_list_vip_btn_charge_pay_download);
    }

    /** Starts downloading the chapters of the book, unless a download is running or there are none. */
    public static boolean startDownload(final String bookId, List<DownloadChapter> chapters) {
        // A second call while a book is downloading returns false and changes nothing; nothing is
        // queued.
        if (isDownloadRunning() || chapters == null || chapters.isEmpty()) {
            return false;
        }
        // The shared collections are refilled on the calling thread before the worker starts, so
        // readers see the full queue at once.
        downloadingChapters.clear();
        downloadingChapters.addAll(chapters);
        remainingChapters.clear();
        for (DownloadChapter chapter : chapters) {
            // Keyed by chapter id, so a repeated id keeps one entry while the queue still holds
            // both.
            remainingChapters.put(chapter.chapterId, chapter);
        }
        // Set before the thread starts, so isDownloadRunning is already true when this returns
        // true.
        downloadingBookId = bookId;
        // The worker loops over its own copy, so later changes to the caller's list do not reach
        // it.
        final List<DownloadChapter> queue = new ArrayList<>(chapters);
        new Thread(() -> {
            boolean success = true;
            for (final DownloadChapter chapter : queue) {
                try {
                    // A blocking request, made on the download thread and never on the UI thread.
                    String text = new ChapterContentRequest(bookId, chapter.chapterId).executeSync();
                    File file = chapterFile(bookId, chapter.chapterId);
                    // Creates the book's folder on first use; without it, FileOutputStream would
                    // fail.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(text.getBytes(StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    // Any failure marks the whole download as failed, but the loop goes on with
                    // the next chapter.
                    success = false;
                }
                // The chapter is removed whether or not it was saved, so progress counts attempts
                // rather than successes.
                remainingChapters.remove(chapter.chapterId);
                // Gives the percent of the queue handled: with 3 of 8 done, (8 - 5) * 100 / 8 = 37
                // by integer division; the last chapter gives 100.
                NovelRuntime.post(new DownloadProgressEvent(bookId, (queue.size() - remainingChapters.size()) * 100 / queue.size()));
                // chapter is final per iteration, so each posted runnable reports its own chapter;
                // listener is read when the runnable runs.
                NovelRuntime.runOnUiThread(() -> {
                    if (listener != null) {
                        listener.onChapterDownloaded(chapter);
                    }
                });
            }
            final boolean done = success;
            NovelRuntime.runOnUiThread(() -> {
                // Cleared here rather than on the worker, so isDownloadRunning stays true until
                // the UI thread reaches this.
                downloadingBookId = null;
                // With the list page closed, nothing else tells the reader that the download ended.
                if (!isListPageShowing) {
                    UniversalToast.makeText(NovelRuntime.getAppContext(), done ? R.string.novel_download_toast_download_done : R.string.novel_download_toast_download_failed).showToast();
                }
            });
            // done is true only when every chapter was fetched and written.
            NovelRuntime.post(new DownloadStateEvent(bookId, done));
        }, "novel-download").start();
        // Returns once the thread is started; the outcome comes later through the events and the
        // listener.
        return true;
    }
}
