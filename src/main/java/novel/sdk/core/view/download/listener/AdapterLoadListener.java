/*
 * Serves as the adapter's DataLoadedListener. After the first catalog it runs the page's
 * handleDataLoaded and then hides the loading view.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import novel.sdk.core.view.download.list.adapter.NovelDownloadListAdapter;

/** The catalog's first load: the page selects the chapters and hides the loading view. */
public class AdapterLoadListener implements NovelDownloadListAdapter.DataLoadedListener {
    private final NovelDownloadListActivity activity;

    public AdapterLoadListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded() {
        NovelDownloadListActivity.handleDataLoaded(activity);
        activity.showLoading(false);
    }
}
