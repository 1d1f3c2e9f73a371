/*
 * Small helpers for log tags, string building and maps used by the ad classes.
 */
package cj.mobile.text;

import android.os.Message;

import cj.mobile.adapter.CsjAd;
import cj.mobile.core.LogUtil;

import java.util.Map;

/** Small string and message helpers of the ad classes. */
public class StrUtil {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static void log(String tag, String platform, String msg) {
        // The platform is appended to the tag, e.g. tag load- with platform gdt logs under
        // CJ-load-gdt.
        LogUtil.info(tag + platform, msg);
    }

    public static void logLoad(String prefix, String posId, String tag) {
        LogUtil.debug(tag, prefix + posId);
    }

    /** Puts key=value in the map and returns a new message (the caller sets its obj). */
    public static Message obtainMessage(boolean value, Map<String, Boolean> map, String key) {
        map.put(key, value);
        // Returns a fresh Message rather than one from the pool; the map entry is written before
        // it returns.
        return new Message();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String join(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** Puts a new CsjAd for the key when there is none. */
    public static void ensureEntry(Map<String, CsjAd> map, String key) {
        // A key mapped to null also gets a new CsjAd; an existing entry is left alone.
        if (map.get(key) == null) {
            map.put(key, new CsjAd());
        }
    }
}
