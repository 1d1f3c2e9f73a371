// Stand-in for the novel SDK's repackaged list widget (androidx.novel.recyclerview.widget), which no
// registry serves: a small working vertical list that binds only the rows on screen, scrolls, recycles
// rows by view type, and calls its scroll listeners and decorations. Only the members the page calls.
package androidx.novel.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView attached;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (attached != null) {
                attached.requestLayout();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemDecoration {
        public void onDrawOver(Canvas canvas, RecyclerView parent) {
        }
    }

    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final SparseArray<List<ViewHolder>> pool = new SparseArray<>();
    private final List<ViewHolder> shown = new ArrayList<>();
    int firstPosition;
    private int firstOffset;
    private float lastTouchY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.attached = this;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Adds a scroll listener. */
    public void a(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void scrollToPosition(int position) {
        firstPosition = Math.max(0, position);
        firstOffset = 0;
        fill();
        notifyScrolled(0);
    }

    /**
     * The real widget hands scrolling to its layout manager, which lays out incrementally; here
     * every scroll step re-runs fill() and rebinds all visible rows.
     */
    @Override
    public void scrollBy(int x, int dy) {
        if (adapter == null || shown.isEmpty()) {
            return;
        }
        firstOffset += dy;
        while (firstOffset < 0 && firstPosition > 0) {
            firstPosition--;
            firstOffset += measureRow(firstPosition);
        }
        firstOffset = Math.max(0, firstOffset);
        int count = adapter.getItemCount();
        while (firstPosition < count - 1 && firstOffset >= measureRow(firstPosition)) {
            firstOffset -= measureRow(firstPosition);
            firstPosition++;
        }
        fill();
        View last = shown.isEmpty() ? null : shown.get(shown.size() - 1).itemView;
        int lastPosition = firstPosition + shown.size() - 1;
        // The list stops when its last row's bottom reaches the list's bottom.
        if (last != null && lastPosition == count - 1 && last.getBottom() < getHeight() && (firstPosition > 0 || firstOffset > 0)) {
            int back = Math.min(getHeight() - last.getBottom(), firstOffset + sumHeights(firstPosition));
            firstOffset -= back;
            while (firstOffset < 0 && firstPosition > 0) {
                firstPosition--;
                firstOffset += measureRow(firstPosition);
            }
            firstOffset = Math.max(0, firstOffset);
            fill();
        }
        // Listeners get the requested dy even when the list stopped short, where the real widget
        // passes only the distance actually scrolled.
        notifyScrolled(dy);
    }

    private int sumHeights(int end) {
        int sum = 0;
        for (int i = 0; i < end; i++) {
            sum += measureRow(i);
        }
        return sum;
    }

    private void notifyScrolled(int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, 0, dy);
        }
        invalidate();
    }

    /**
     * A row is bound only to measure it, so onBindViewHolder runs more often than in the real
     * widget, which binds rows only when laying them out.
     */
    private int measureRow(int position) {
        ViewHolder holder = obtain(position);
        measureChild(holder.itemView);
        int height = holder.itemView.getMeasuredHeight();
        recycle(holder);
        return height;
    }

    private void measureChild(View child) {
        LayoutParams lp = child.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
    }

    private ViewHolder obtain(int position) {
        int type = adapter.getItemViewType(position);
        List<ViewHolder> free = pool.get(type);
        ViewHolder holder;
        if (free != null && !free.isEmpty()) {
            holder = free.remove(free.size() - 1);
        } else {
            holder = adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
        }
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * The pool keeps every holder of a view type with no cap, unlike the real RecycledViewPool,
     * which holds five per type by default.
     */
    private void recycle(ViewHolder holder) {
        List<ViewHolder> free = pool.get(holder.viewType);
        if (free == null) {
            free = new ArrayList<>();
            pool.put(holder.viewType, free);
        }
        free.add(holder);
    }

    /** Binds and lays out the rows from firstPosition down to the list's bottom. */
    private void fill() {
        // Each fill detaches and rebinds every visible row, where the real widget keeps attached
        // rows whose data has not changed.
        removeAllViewsInLayout();
        for (ViewHolder holder : shown) {
            recycle(holder);
        }
        shown.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        firstPosition = Math.max(0, Math.min(firstPosition, count - 1));
        int top = -firstOffset;
        for (int position = firstPosition; position < count && top < getHeight(); position++) {
            ViewHolder holder = obtain(position);
            View child = holder.itemView;
            addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams(), true);
            measureChild(child);
            child.layout(0, top, getWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
            shown.add(holder);
        }
        invalidate();
    }

    /** Scroll range, offset and extent are counted in rows. */
    @Override
    public int computeVerticalScrollRange() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * The real widget, with its default smooth scrollbar, estimates range, offset and extent in
     * pixels rather than in rows.
     */
    @Override
    public int computeVerticalScrollOffset() {
        return firstPosition;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return shown.size();
    }

    View childAtPosition(int position) {
        int index = position - firstPosition;
        return index >= 0 && index < shown.size() ? shown.get(index).itemView : null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }
        // A fixed 8-pixel threshold replaces the touch slop from ViewConfiguration that the real
        // widget uses.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastTouchY) > 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No fling: lifting the finger stops the list at once, where the real widget keeps
        // scrolling with the release velocity.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastTouchY - event.getY()));
        }
        lastTouchY = event.getY();
        return true;
    }
}
