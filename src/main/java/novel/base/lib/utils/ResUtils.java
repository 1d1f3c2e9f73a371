/*
 * Hands out drawables and colors from the application context, switching to night resources while
 * NightModeHelper says night. The night Resources are built once from a copy of the app's
 * configuration with the night bits set, and cached against the context they came from. A new
 * context from init triggers a rebuild. openUrl starts the browser from that same context.
 */
package novel.base.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import novel.base.lib.runtime.NovelRuntime;
import novel.base.ui.theme.NightModeHelper;

/** The SDK's resources, in the night variant (values-night) while night mode is on. */
public final class ResUtils {
    private ResUtils() {
    }

    /**
     * The context the cached night resources were built from; it is compared by identity.
     */
    private static Context nightBase;
    private static Resources nightResources;

    private static Resources resources() {
        Context context = NovelRuntime.getAppContext();
        // In day mode the app's own resources serve, and the night cache is left as it is for the
        // next switch.
        if (!NightModeHelper.isNightMode()) {
            return context.getResources();
        }
        // Rebuilds on first use and after init brings a different context; otherwise the cached
        // night resources are reused.
        if (nightBase != context) {
            Configuration night = new Configuration(context.getResources().getConfiguration());
            // Clears only the night bits, then sets NIGHT_YES, so the other uiMode bits, such as
            // the UI type, are kept.
            night.uiMode = Configuration.UI_MODE_NIGHT_YES | (night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            nightResources = context.createConfigurationContext(night).getResources();
            nightBase = context;
        }
        return nightResources;
    }

    public static Drawable getDrawable(int id) {
        return resources().getDrawable(id, null);
    }

    public static int getColor(int id) {
        return resources().getColor(id, null);
    }

    /** Opens the address in the browser. */
    public static void openUrl(String url) {
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelRuntime.getAppContext().startActivity(intent);
    }
}
