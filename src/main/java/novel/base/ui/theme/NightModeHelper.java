/*
 * Holds the day/night flag in a volatile static, so a change from any thread is seen by ResUtils
 * and the pages.
 */
package novel.base.ui.theme;

/** The reader's day or night theme, set by the host. */
public final class NightModeHelper {
    private static volatile boolean nightMode;

    private NightModeHelper() {
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setNightMode(boolean night) {
        nightMode = night;
    }
}
