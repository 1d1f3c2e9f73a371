/*
 * A click calls the page's toggleSelectAll with the fixed arguments true and false, leaving all
 * selection logic to the page.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class SelectAllClickListener implements View.OnClickListener {
    private final NovelDownloadListActivity activity;

    public SelectAllClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSelectAll(true, false);
    }
}
