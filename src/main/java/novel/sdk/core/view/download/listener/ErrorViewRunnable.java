/*
 * Gives the error view and the list opposite visibilities, so exactly one is shown: show true
 * shows the error view, false shows the list.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Shows the network error view (with its retry) over the list, or hides it. */
public class ErrorViewRunnable implements Runnable {
    private final NovelDownloadListActivity activity;
    private final boolean show;

    public ErrorViewRunnable(NovelDownloadListActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getNetworkErrorView(activity).setVisibility(show ? View.VISIBLE : View.GONE);
        NovelDownloadListActivity.getRecyclerView(activity).setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
