/*
 * On every scroll, repositions the sticky header through updateStickyHeaderPosition.
 */
package novel.sdk.core.view.download.listener;

import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Moves the sticky group header as the list scrolls, once the header's height is known. */
public class ListScrollListener extends RecyclerView.OnScrollListener {
    private final NovelDownloadListActivity activity;

    public ListScrollListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The height is read from the header view while the stored value is zero or less, so it is
        // tried again on each scroll until layout gives a positive height.
        if (activity.headerHeight <= 0) {
            NovelDownloadListActivity.setHeaderHeight(activity, NovelDownloadListActivity.getHeaderView(activity).getHeight());
        }
        activity.updateStickyHeaderPosition();
    }
}
