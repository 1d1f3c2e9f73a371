/*
 * Acts on a download state event only when it is for the page's own book. It hides the cover,
 * shows a done or failed toast chosen by event.success, and reloads the catalog.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import novel.base.lib.event.DownloadStateEvent;
import novel.base.lib.runtime.NovelRuntime;
import novel.sdk.core.view.widget.toast.UniversalToast;

/** The end of this book's download: the cover goes down, the list is loaded again, and a toast tells how it went. */
public class DownloadStateSubscriber implements NovelRuntime.Subscriber<DownloadStateEvent> {
    private final NovelDownloadListActivity activity;

    public DownloadStateSubscriber(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DownloadStateEvent event) {
        if (!event.bookId.equals(NovelDownloadListActivity.getBookIdOf(activity))) {
            return;
        }
        activity.setCoverVisibility(8);
        UniversalToast.makeText(NovelRuntime.getAppContext(), event.success ? R.string.novel_download_toast_download_done : R.string.novel_download_toast_download_failed).showToast();
        // refreshData keeps the checked ids, and chapters now saved take STATUS_DOWNLOADED in
        // onCatalog.
        NovelDownloadListActivity.getAdapter(activity).refreshData();
    }
}
