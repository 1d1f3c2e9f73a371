/*
 * On an account change event, reloads the catalog through the adapter's refreshData, which keeps
 * the checked chapter ids.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import novel.base.lib.event.AccountChangeEvent;
import novel.base.lib.runtime.NovelRuntime;

/** A sign-in or sign-out changes what the reader owns: the list is loaded again. */
public class AccountChangeSubscriber implements NovelRuntime.Subscriber<AccountChangeEvent> {
    private final NovelDownloadListActivity activity;

    public AccountChangeSubscriber(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AccountChangeEvent event) {
        // The adapter may not exist yet when the event arrives; in that case nothing is done.
        if (NovelDownloadListActivity.getAdapter(activity) != null) {
            NovelDownloadListActivity.getAdapter(activity).refreshData();
        }
    }
}
