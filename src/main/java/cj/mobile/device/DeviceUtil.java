package cj.mobile.device;

import android.content.Context;
import android.content.SharedPreferences;

/** The device side: values kept per key in SharedPreferences ("cj_sp" + package) and dp/px sizes. */
public class DeviceUtil {
    private static SharedPreferences prefs(Context context) {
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
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
