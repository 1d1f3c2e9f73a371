// Stand-in for the novel SDK's repackaged list widget (androidx.novel.recyclerview.widget): the vertical
// layout manager of the RecyclerView stand-in, with only the members the page calls.
package androidx.novel.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    /**
     * Orientation and reverseLayout are ignored; the real manager honors both.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public View findViewByPosition(int position) {
        return recyclerView == null ? null : recyclerView.childAtPosition(position);
    }

    /** The first visible position. */
    public int d() {
        return recyclerView == null ? 0 : recyclerView.firstPosition;
    }
}
