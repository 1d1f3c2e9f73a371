/*
 * Draws a scroll bar over the list as an item decoration. The constructor registers the decoration
 * for drawing and passes the list a scroll listener that sets state to visible. A delayed runnable
 * sets state back to hidden, and onDrawOver draws only in the visible state. The thumb's size and
 * place follow the list's own scroll range, extent and offset.
 */
package novel.sdk.core.view.widget.scroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.novel.recyclerview.widget.RecyclerView;

/**
 * The list's scroll bar: a track and a thumb at the list's right edge, shown while the list scrolls
 * (state 1) and hidden 1500 ms after it stops (state 0).
 */
public class FastScroller extends RecyclerView.ItemDecoration {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;
    private static final long HIDE_DELAY_MS = 1500L;

    public final RecyclerView recyclerView;
    public Drawable thumbDrawable;
    public int state = STATE_HIDDEN;
    public int marginEnd;
    private final Drawable trackDrawable;
    private final int width;
    private final int minThumbHeight;
    /**
     * Posted with a delay after each scroll; the invalidate forces a redraw, so onDrawOver sees
     * the hidden state and draws nothing.
     */
    private final Runnable hide = () -> {
        state = STATE_HIDDEN;
        FastScroller.this.recyclerView.invalidate();
    };

    public FastScroller(RecyclerView recyclerView, Drawable thumbDrawable, Drawable trackDrawable, int width, int minThumbHeight) {
        this.recyclerView = recyclerView;
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
        this.width = width;
        this.minThumbHeight = minThumbHeight;
        recyclerView.addItemDecoration(this);
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (dy != 0) {
                    state = STATE_VISIBLE;
                    // Cancelling the pending hide first means only the latest scroll's delay
                    // counts, so the bar stays up while scrolling goes on.
                    list.removeCallbacks(hide);
                    list.postDelayed(hide, HIDE_DELAY_MS);
                }
            }
        });
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        int range = parent.computeVerticalScrollRange();
        int extent = parent.computeVerticalScrollExtent();
        if (state != STATE_VISIBLE || range <= extent || parent.getHeight() == 0) {
            return;
        }
        int right = parent.getWidth() - marginEnd;
        int height = parent.getHeight();
        // Example: height 500, extent 500 and range 2000 give a thumb of 125 px unless
        // minThumbHeight is larger; an offset of 750 puts its top at 375 * 750 / 1500 = 187.
        int thumbHeight = Math.max(minThumbHeight, height * extent / range);
        int top = (height - thumbHeight) * parent.computeVerticalScrollOffset() / Math.max(1, range - extent);
        // The track is a 2 px line centred under the thumb's column, running the list's full
        // height.
        trackDrawable.setBounds(right - width / 2 - 1, 0, right - width / 2 + 1, height);
        trackDrawable.draw(canvas);
        thumbDrawable.setBounds(right - width, top, right, top + thumbHeight);
        thumbDrawable.draw(canvas);
    }
}
