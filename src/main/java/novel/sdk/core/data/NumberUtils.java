/*
 * Parses text as a long after trimming; null, blank, non-numeric or overflowing text gives 0, the
 * same as "0".
 */
package novel.sdk.core.data;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number, or 0 when the text is not one. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
