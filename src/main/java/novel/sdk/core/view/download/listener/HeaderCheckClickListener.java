/*
 * Passes the page's current group to the adapter's toggleGroupCheck, which ignores null and fully
 * checks a group that is only partly checked.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The sticky header's check icon checks or clears its group. */
public class HeaderCheckClickListener implements View.OnClickListener {
    private final NovelDownloadListActivity activity;

    public HeaderCheckClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NovelDownloadListActivity.getAdapter(activity).toggleGroupCheck(NovelDownloadListActivity.getCurrentGroup(activity));
    }
}
