/*
 * Fires the show once. The listener removes itself on the first layout pass, and the wrapper's
 * shown flag blocks a second shown().
 */
package cj.mobile.f;

import android.view.ViewTreeObserver;

/** Sends the supply splash's show once its view is laid out in the group. */
public class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SplashViewWrapper wrapper;

    public SplashLayoutListener(SplashViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onGlobalLayout() {
        wrapper.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!wrapper.shown) {
            wrapper.shown = true;
            wrapper.events.shown();
        }
    }
}
