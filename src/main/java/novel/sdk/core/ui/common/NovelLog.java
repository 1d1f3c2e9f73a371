/*
 * Debug lines use a fixed SDK tag; error lines use the caller's tag.
 */
package novel.sdk.core.ui.common;

import android.util.Log;

public final class NovelLog {
    private static final String TAG = "NovelSdk";

    private NovelLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
