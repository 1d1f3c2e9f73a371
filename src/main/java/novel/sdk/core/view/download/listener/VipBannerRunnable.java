/*
 * Shows the activity's VIP banner layout when the description has text and hides it as GONE,
 * taking no space, when the description is null or empty. It does this only when the caller runs
 * or posts it.
 */
package novel.sdk.core.view.download.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The VIP banner shows when the book's VIP info has a description for it. */
public class VipBannerRunnable implements Runnable {
    private final NovelDownloadListActivity activity;
    private final String description;

    public VipBannerRunnable(NovelDownloadListActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getVipBannerLayout(activity).setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }
}
