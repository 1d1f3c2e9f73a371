/*
 * Base activity of the SDK's pages. A page checks isEnvironmentReady before using the runtime. It
 * may turn on a transparent status bar whose icon color follows night mode, and it stores its
 * closing animations when it sets its opening ones, so that finish plays them. On a theme change,
 * onNightModeChanged flips the status bar icons and rebinds every list found in the view tree.
 */
package novel.sdk.core.ui.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.novel.recyclerview.widget.RecyclerView;

import novel.base.lib.runtime.NovelRuntime;
import novel.base.ui.theme.NightModeHelper;

/** The base of the SDK's pages: the runtime check, the immersive status bar, night mode and page transitions. */
public class NovelBaseActivity extends Activity {
    /**
     * Both start at 0, which overridePendingTransition takes as no animation, until
     * setPendingTransition sets them.
     */
    private int exitEnterAnim;
    private int exitAnim;

    /** The host must have readied the SDK's runtime. */
    public boolean isEnvironmentReady() {
        return NovelRuntime.isReady();
    }

    /** Draws the page under a transparent status bar. */
    public void setImmersionEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        // The status bar color applies only while the window draws the system bar backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Day gets dark icons through the light-status-bar flag; night clears all flags for light
        // icons.
        getWindow().getDecorView().setSystemUiVisibility(NightModeHelper.isNightMode() ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Applies the opening pair now and keeps the closing pair for finish(). */
    public void setPendingTransition(int openEnter, int openExit, int closeEnter, int closeExit) {
        overridePendingTransition(openEnter, openExit);
        exitEnterAnim = closeEnter;
        exitAnim = closeExit;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, which is where the closing pair takes effect.
        overridePendingTransition(exitEnterAnim, exitAnim);
    }

    /** Sets the status bar's icons for the theme and binds the lists' rows again in it; pages repaint their other views after this. */
    public void onNightModeChanged(boolean nightMode) {
        getWindow().getDecorView().setSystemUiVisibility(nightMode ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        rebindLists(getWindow().getDecorView());
    }

    private static void rebindLists(View view) {
        // The walk stops at a RecyclerView that has an adapter; one without an adapter is walked
        // like any ViewGroup.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).getAdapter().notifyDataSetChanged();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rebindLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
