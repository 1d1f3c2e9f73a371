/*
 * Keeps one manager per Context in a weak map, each remembering the last popup set on it. A popup
 * registers itself after showing, so that later code on the same page can ask whether one is up or
 * dismiss it first.
 */
package novel.base.popup;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.Map;
import java.util.WeakHashMap;

/** Tracks the popup showing on each page, so that a new one can first dismiss it. */
public class PopupManager {
    /**
     * Weak keys let a page's entry go once the page itself is collected; getInstance is
     * synchronized because the map is shared.
     */
    private static final Map<Context, PopupManager> MANAGERS = new WeakHashMap<>();
    private PopupWindow current;

    public static synchronized PopupManager getInstance(Context context) {
        PopupManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new PopupManager();
            MANAGERS.put(context, manager);
        }
        return manager;
    }

    public void setCurrent(PopupWindow popup) {
        current = popup;
    }

    public boolean isShowing() {
        // A popup closed elsewhere stays referenced here but no longer counts as showing.
        return current != null && current.isShowing();
    }

    public void dismiss() {
        if (current != null) {
            current.dismiss();
            // Cleared so that a second dismiss does nothing.
            current = null;
        }
    }
}
