/*
 * Shows the loading view before refreshData. refreshData hides it again both when a catalog loads
 * and on any failure, including no network.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The error view's retry loads the list again. */
public class NetworkRetryListener implements View.OnClickListener {
    private final NovelDownloadListActivity activity;

    public NetworkRetryListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading(true);
        NovelDownloadListActivity.getAdapter(activity).refreshData();
    }
}
