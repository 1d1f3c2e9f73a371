/*
 * Puts the description into the activity's VIP banner text view when run; VipBannerRunnable
 * decides the banner's visibility from the same kind of string.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class VipBannerTextRunnable implements Runnable {
    private final NovelDownloadListActivity activity;
    private final String description;

    public VipBannerTextRunnable(NovelDownloadListActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getVipBannerText(activity).setText(description);
    }
}
