/*
 * Passes the event's progress to the page's updateDownloadProgress, only when the event's book id
 * equals the page's; events for other books are ignored.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import novel.base.lib.event.DownloadProgressEvent;
import novel.base.lib.runtime.NovelRuntime;

/** The share downloaded of this page's book, in the price line. */
public class DownloadProgressSubscriber implements NovelRuntime.Subscriber<DownloadProgressEvent> {
    private final NovelDownloadListActivity activity;

    public DownloadProgressSubscriber(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DownloadProgressEvent event) {
        // event.bookId must be non-null, since equals is called on it.
        if (event.bookId.equals(NovelDownloadListActivity.getBookIdOf(activity))) {
            activity.updateDownloadProgress(event.progress);
        }
    }
}
