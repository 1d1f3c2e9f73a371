// Stand-in for the host app's loading shimmer (com.baidu.searchbox.noveladapter.*): grey placeholder
// rows drawn while the page loads, with only the members the novel page calls.
package com.baidu.searchbox.noveladapter.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NovelBdShimmerViewWrapper extends View {
    private final Paint paint = new Paint();
    private int type;

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE6E6E6);
    }

    /** Type 1 draws list rows. */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float row = 48 * density;
        float pad = 16 * density;
        for (int i = 0; type == 1 && pad + (i + 1) * row < getHeight(); i++) {
            float top = pad + i * row;
            canvas.drawRect(pad, top, getWidth() * (i % 2 == 0 ? 0.6f : 0.8f), top + row / 3, paint);
        }
    }
}
