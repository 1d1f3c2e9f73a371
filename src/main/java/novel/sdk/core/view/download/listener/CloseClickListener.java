/*
 * A click finishes the page's activity.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private final NovelDownloadListActivity activity;

    public CloseClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
