/*
 * Looks up a drawable id by name in the context's package and, when one is found and a view is
 * given, sets it as that view's background under the context theme.
 */
package novel.sdk.core.ui.common.skin;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** Sets a view's background from a drawable of the current skin, found by name. */
public class SkinLoader {
    public void loadBackground(Context context, Resources resources, View view, String name) {
        int id = resources.getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name. In that case, as with a null view, the
        // current background is left unchanged.
        if (view != null && id != 0) {
            view.setBackground(resources.getDrawable(id, context.getTheme()));
        }
    }
}
