/*
 * Receives the price for the chapters it was created with. The result is applied only while those
 * chapters' ids equal the page's lastChapterIds and the page is not finishing. On success it
 * stores the price, preferring the discount price, and the balance in the pay params, then updates
 * the price info and submit button. On failure both are updated with null.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import novel.base.lib.download.manager.DownloadChapterManager;
import novel.base.lib.download.model.DownloadChapter;
import novel.sdk.core.data.model.PayModels;
import novel.sdk.core.data.model.PriceInfo;
import novel.sdk.core.data.request.base.RequestCallback;

/** The price of a selection: shown with the balance and the submit label, unless the selection changed since. */
public class ChapterPriceCallback implements RequestCallback<Object> {
    private final NovelDownloadListActivity activity;
    private final ArrayList<DownloadChapter> chapters;

    public ChapterPriceCallback(NovelDownloadListActivity activity, ArrayList<DownloadChapter> chapters) {
        this.activity = activity;
        this.chapters = chapters;
    }

    private boolean isCurrent() {
        // A null or empty selection is keyed as "0", so it matches only when lastChapterIds holds
        // "0"; any other selection uses getChapterIds.
        String ids = chapters == null || chapters.isEmpty() ? "0" : DownloadChapterManager.getChapterIds(chapters);
        return ids.equals(activity.lastChapterIds) && !activity.isFinishing();
    }

    @Override
    public void onSuccess(Object result) {
        if (!isCurrent()) {
            return;
        }
        PriceInfo info = (PriceInfo) result;
        PayModels.PayParams params = NovelDownloadListActivity.getPayParams(activity);
        params.price = info.discountInfo != null ? info.discountInfo.price : info.price;
        params.balance = info.balance;
        NovelDownloadListActivity.applyPriceInfo(activity, info);
        activity.updateSubmitButton(chapters, info);
    }

    @Override
    public void onFailure(String message) {
        if (isCurrent()) {
            NovelDownloadListActivity.applyPriceInfo(activity, null);
            activity.updateSubmitButton(chapters, null);
        }
    }
}
