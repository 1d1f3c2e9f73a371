/*
 * Reports whether a network is connected at the moment of the call. It needs NovelRuntime to be
 * initialized. A missing ConnectivityManager or no active network both give false.
 */
package novel.sdk.core.data.request.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import novel.base.lib.runtime.NovelRuntime;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) NovelRuntime.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
