/*
 * Shared helpers: a click debounce whose timestamp is one static for the whole process, and a
 * sign-in check.
 */
package novel.base.misc;

import android.os.SystemClock;

import novel.base.passport.account.AccountManager;

public final class CommonUtils {
    /**
     * Starts far in the past, so the first click is always accepted, and is halved so the
     * subtraction cannot overflow.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    private CommonUtils() {
    }

    /** True when a click comes within the interval after the last accepted one. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move the timestamp: with interval 500 and a click accepted at
        // 1000, a click at 1300 is fast and one at 1600 is accepted.
        if (now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True when the reader is signed in. */
    public static boolean ensureLogin() {
        return AccountManager.getInstance().isLogin();
    }
}
