// Stand-in for the gdt ad network's download confirmation (an ad service, not rebuilt): asked before an ad's click
// starts an app download.
package com.qq.e.comm;

import android.app.Activity;

public interface DownloadConfirmListener {
    /** Runs confirmed to go on with the download; not running it cancels the download. */
    void onDownloadConfirm(Activity activity, String appInfo, Runnable confirmed);
}
