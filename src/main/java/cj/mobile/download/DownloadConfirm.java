/*
 * Answers the ad SDK's download confirmation with a dialog showing appInfo. Only the download
 * button runs confirmed; cancelling or dismissing never does.
 */
package cj.mobile.download;

import android.app.AlertDialog;

import com.qq.e.comm.DownloadConfirmListener;

/**
 * 下载确认：广告点击将下载应用时先询问用户，确认后才继续下载
 */
public class DownloadConfirm {
    public static final DownloadConfirmListener listener = (activity, appInfo, confirmed) ->
        new AlertDialog.Builder(activity)
                .setTitle("确认下载")
                .setMessage(appInfo)
                .setPositiveButton("下载", (dialog, which) -> confirmed.run())
                .setNegativeButton("取消", null)
                .show();
}
