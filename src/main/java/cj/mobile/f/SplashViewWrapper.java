/*
 * Builds a vertical layout from the supply ad's JSON, with a skip button above a text made of
 * title and desc. Skip and taps on the text go to the SplashCallback. The show is left to
 * SplashLayoutListener, which reads view, events and shown from this object.
 */
package cj.mobile.f;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.adapter.SplashCallback;

import org.json.JSONObject;

/**
 * The splash's supply ad: its view (a skip control, the ad's title and text) and its events. A click on the ad is
 * a click; the skip control takes the view off its group and closes; the show is sent by SplashLayoutListener.
 */
public class SplashViewWrapper {
    public View view;
    public final SplashCallback events;
    /** Set once the show was sent. */
    public boolean shown;

    public SplashViewWrapper(Context context, JSONObject data, SplashCallback events) {
        this.events = events;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            // The layout is removed only when its parent is a ViewGroup; closed is sent either
            // way.
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            events.closed();
        });
        TextView text = new TextView(context);
        // Missing fields read as empty strings, so the text may start or end with the line break.
        text.setText(data.optString("title") + "\n" + data.optString("desc"));
        text.setOnClickListener(v -> events.clicked());
        layout.addView(skip);
        layout.addView(text);
        view = layout;
    }
}
