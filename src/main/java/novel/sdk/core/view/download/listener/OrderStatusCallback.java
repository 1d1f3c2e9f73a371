/*
 * Handles the status check for orderId and logs every answer through PayStatistics as paid or
 * unpaid. A paid order dismisses the pay dialog when one exists, resets the stored order id to 0,
 * shows the paid toast and runs doFreeDownload. An unpaid order only shows the unpaid toast, so
 * the stored order id stays. A failure shows the network toast.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import novel.base.lib.runtime.NovelRuntime;
import novel.sdk.core.data.request.base.RequestCallback;
import novel.sdk.core.ui.common.pay.dialog.PayStatistics;
import novel.sdk.core.view.widget.toast.UniversalToast;

/** A paid order closes the pay dialog and downloads the bought chapters; an unpaid one says so. */
public class OrderStatusCallback implements RequestCallback<Boolean> {
    private final NovelDownloadListActivity activity;
    private final int orderId;

    public OrderStatusCallback(NovelDownloadListActivity activity, int orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Boolean paid) {
        PayStatistics.event("show", String.valueOf(orderId), paid ? "paid" : "unpaid");
        if (!paid) {
            UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_toast_unpaid).showToast();
            return;
        }
        // The pay dialog may be absent, in which case there is nothing to dismiss.
        if (NovelDownloadListActivity.getPayDialog(activity) != null) {
            NovelDownloadListActivity.getPayDialog(activity).popupWindow.dismiss();
        }
        NovelDownloadListActivity.getPayParams(activity).orderId = 0;
        UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_toast_paid).showToast();
        NovelDownloadListActivity.doFreeDownload(activity);
    }

    @Override
    public void onFailure(String message) {
        UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).showToast();
    }
}
