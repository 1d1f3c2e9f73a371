/*
 * Returning true consumes the touch, so nothing beneath the cover reacts. Once the activity is
 * finishing it returns false and the touch passes on.
 */
package novel.sdk.core.view.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import android.view.MotionEvent;
import android.view.View;

/** The cover over the list during a download takes every touch, so the list can't be changed. */
public class CoverTouchListener implements View.OnTouchListener {
    private final NovelDownloadListActivity activity;

    public CoverTouchListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return !activity.isFinishing();
    }
}
