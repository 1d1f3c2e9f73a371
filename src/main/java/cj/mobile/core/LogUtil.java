/*
 * Writes info and debug lines to the Android log with each tag prefixed by CJ-, e.g. init becomes
 * CJ-init.
 */
package cj.mobile.core;

import android.util.Log;

/** The SDK's log lines (tag "CJ-" + the caller's tag). */
public class LogUtil {
    public static void info(String tag, String msg) {
        Log.i("CJ-" + tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d("CJ-" + tag, msg);
    }
}
