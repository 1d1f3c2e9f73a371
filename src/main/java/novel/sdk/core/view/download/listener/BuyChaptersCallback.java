/*
 * Handles the result of a chapter purchase request. A paid order goes straight to the page's
 * doFreeDownload. An unpaid one stores its order id in the page's pay params and shows the unpaid
 * toast. A failure shows the network toast.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import novel.base.lib.runtime.NovelRuntime;
import novel.sdk.core.data.model.PayModels;
import novel.sdk.core.data.request.base.RequestCallback;
import novel.sdk.core.view.widget.toast.UniversalToast;

/** A paid purchase starts the download; an unpaid one keeps its order for the payment to finish. */
public class BuyChaptersCallback implements RequestCallback<Object> {
    private final NovelDownloadListActivity activity;

    public BuyChaptersCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a PayModels.Order; any other type throws ClassCastException.
        PayModels.Order order = (PayModels.Order) result;
        if (order.paid) {
            NovelDownloadListActivity.doFreeDownload(activity);
            return;
        }
        NovelDownloadListActivity.getPayParams(activity).orderId = order.orderId;
        UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_toast_unpaid).showToast();
    }

    @Override
    public void onFailure(String message) {
        UniversalToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).showToast();
    }
}
