/*
 * Sets only the shimmer view's visibility, VISIBLE or GONE, from show; the list and the error view
 * are left as they are.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Shows the loading shimmer over the list, or hides it. */
public class LoadingRunnable implements Runnable {
    private final NovelDownloadListActivity activity;
    private final boolean show;

    public LoadingRunnable(NovelDownloadListActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getShimmerView(activity).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
