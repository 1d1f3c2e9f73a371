/*
 * Keeps a context and a string resource id and builds a new platform Toast on every show, long or
 * short; showToast is the short form.
 */
package novel.sdk.core.view.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class UniversalToast {
    private final Context context;
    private final int textId;

    private UniversalToast(Context context, int textId) {
        this.context = context;
        this.textId = textId;
    }

    public static UniversalToast makeText(Context context, int textId) {
        return new UniversalToast(context, textId);
    }

    public void show(boolean longDuration) {
        Toast.makeText(context, textId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToast() {
        show(false);
    }
}
