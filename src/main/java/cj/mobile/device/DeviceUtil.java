/*
 * Provides per-app SharedPreferences access, dp/px conversions and a per-day call counter. The
 * counter's key carries today's date, so each new day starts from 0.
 */
package cj.mobile.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The device side: values kept per key in SharedPreferences ("cj_sp" + package) and dp/px sizes. */
public class DeviceUtil {
    private static SharedPreferences prefs(Context context) {
        // One preferences file per package name, private to the app.
        return context.getSharedPreferences("cj_sp" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The kept value, "" when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Uses the same rounding: 100 px at density 2.75 is about 36.4 + 0.5, giving 36 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Today's key of a network's daily call count, e.g. "jj2026-12-16" (the daily caps of ym and jj). */
    private static String dailyKey(String network) {
        // Uses the device's default time zone, so the count restarts at local midnight; earlier
        // days' keys stay in the file.
        return network + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** How often ym was called today. */
    public static int getYmCount(Context context) {
        return prefs(context).getInt(dailyKey("ym"), 0);
    }

    /** Counts one call of the network today. */
    public static void addDailyCount(Context context, String network) {
        String key = dailyKey(network);
        // A missing count reads as 0, so the first call of a day stores 1.
        prefs(context).edit().putInt(key, prefs(context).getInt(key, 0) + 1).apply();
    }
}
