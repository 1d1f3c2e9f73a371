/*
 * Acts only on paid events, and only once the page has an adapter. It then asks for the price of
 * the current selection again, with the new balance.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import novel.base.lib.event.PayStateEvent;
import novel.base.lib.runtime.NovelRuntime;

/** After a paid payment the balance changed: the price of the selection is asked again. */
public class PayStateSubscriber implements NovelRuntime.Subscriber<PayStateEvent> {
    private final NovelDownloadListActivity activity;

    public PayStateSubscriber(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(PayStateEvent event) {
        if (event.paid && NovelDownloadListActivity.getAdapter(activity) != null) {
            // Clearing lastChapterIds lets the unchanged selection be priced again.
            activity.lastChapterIds = null;
            activity.requestChapterPrice(NovelDownloadListActivity.getAdapter(activity).getSelectedChapters());
        }
    }
}
