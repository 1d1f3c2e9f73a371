// Stand-in helper shared by the ad network stand-ins (gdt, csj, ks, bd, yt, ...): it stands in for the networks'
// ad servers' decision to fill a placement. One table (stubs/data/fill.properties, or the file named by the
// system property stub.fill) lists `placementId=eCPM`; a listed placement fills with that eCPM as its bid price.
package stub.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class FillTable {
    /** Every win/loss notice the stand-ins received, e.g. "gdt 1001 win 300" (read by tests). */
    public static final List<String> notices = Collections.synchronizedList(new ArrayList<>());

    private FillTable() {
    }

    /** The placement's eCPM, or null when the table does not list it (no fill). */
    public static Integer ecpm(String placementId) {
        Properties table = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("stub.fill", "stubs/data/fill.properties"))) {
            table.load(in);
        } catch (IOException e) {
            return null;
        }
        String value = table.getProperty(String.valueOf(placementId).trim());
        return value == null ? null : Integer.valueOf(value.trim());
    }

    /** Runs the task on the main looper, as the networks answer. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A load: answers on the main looper with the eCPM when the placement fills, else with no fill. */
    public static void load(String placementId, java.util.function.IntConsumer filled, Runnable noFill) {
        // The answer is only fill or no fill on a later main-looper turn; no timeout or network
        // failure comes, as real ad loads can have.
        post(() -> {
            Integer price = ecpm(placementId);
            if (price == null) {
                noFill.run();
            } else {
                filled.accept(price);
            }
        });
    }

    /** A plain view naming the network and placement; the caller sets its click listener. */
    public static TextView adView(Context context, String network, String placementId) {
        TextView view = new TextView(context);
        view.setText(network + " ad " + placementId);
        return view;
    }

    /**
     * A native ad's view: adView plus a close control (tag "close"). Attaching it to a window runs shown (once),
     * a click on the ad runs clicked, the close control runs closed and takes the view off its parent.
     */
    public static View nativeView(Context context, StubAd ad) {
        FrameLayout frame = new FrameLayout(context);
        TextView body = adView(context, ad.network, ad.placementId);
        body.setOnClickListener(v -> ad.fire(ad.clicked));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTag("close");
        close.setOnClickListener(v -> {
            ad.fire(ad.closed);
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
        });
        frame.addView(body);
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!ad.shownSent) {
                    ad.shownSent = true;
                    ad.fire(ad.shown);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }
}
