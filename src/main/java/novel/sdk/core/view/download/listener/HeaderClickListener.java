/*
 * Passes the page's current group to the adapter's toggleExpand, which ignores null, flips the
 * open flag, rebuilds the rows and redraws the header.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** A click on the sticky header opens or closes its group. */
public class HeaderClickListener implements View.OnClickListener {
    private final NovelDownloadListActivity activity;

    public HeaderClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NovelDownloadListActivity.getAdapter(activity).toggleExpand(NovelDownloadListActivity.getCurrentGroup(activity));
    }
}
