/*
 * Sets the banner button's visibility from vipDownload alone: GONE when true, VISIBLE when false.
 * A later call with false shows the button again.
 */
package novel.sdk.core.view.download.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** A reader who downloads as a VIP needs no offer to open VIP: the banner's button is hidden. */
public class VipBannerButtonRunnable implements Runnable {
    private final NovelDownloadListActivity activity;
    private final boolean vipDownload;

    public VipBannerButtonRunnable(NovelDownloadListActivity activity, boolean vipDownload) {
        this.activity = activity;
        this.vipDownload = vipDownload;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getVipBannerButton(activity).setVisibility(vipDownload ? View.GONE : View.VISIBLE);
    }
}
