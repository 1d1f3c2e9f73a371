/*
 * Maps the first two values to the ubc source and value, leaving them blank when absent and
 * ignoring any extra values.
 */
package novel.sdk.core.ui.common.pay.dialog;

import novel.base.lib.runtime.NovelRuntime;

/** Logs the pay dialog's events as ubc events of the page "pay". */
public final class PayStatistics {
    private PayStatistics() {
    }

    public static void event(String type, String... values) {
        // For example, event("click", "reader", "pay") logs source "reader" and value "pay".
        NovelRuntime.ubc("novel", type, "pay", values.length > 0 ? values[0] : "", values.length > 1 ? values[1] : "", null, null, null);
    }
}
