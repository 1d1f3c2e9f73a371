/*
 * Stand-in helper (not a real ad SDK): one full-screen ad (rewarded video or interstitial) of a stand-in network.
 * It loads from the shared fill table (FillTable.load); the filled ad is a StubAd, shown as its plain view over the
 * activity: shown (videos also start, reward, end) when it appears, clicked, and closed by its close control
 * (tag "close"). Win and loss notices go to the StubAd.
 */
package stub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.function.BiConsumer;

public class Video {
    /** The resumed activity, for stand-ins whose show is handed none (see track). */
    public static Activity top;
    private static Application tracked;
    public final String network;
    public final String placementId;
    public final boolean video;
    public VideoListener listener;
    /** The filled ad, null until a fill. */
    public StubAd ad;
    private Activity shownOn;

    public Video(String network, String placementId, boolean video) {
        this.network = network;
        this.placementId = placementId;
        this.video = video;
    }

    /** Loads on the main looper: filled runs when the placement fills (ad is then set), else failed. */
    public void load(Runnable filled, BiConsumer<Integer, String> failed) {
        FillTable.load(placementId, ecpm -> {
            ad = new StubAd(network, placementId, ecpm);
            ad.events(this::shown, () -> click(shownOn), () -> listener.onClose());
            filled.run();
        }, () -> failed.accept(40001, "没有广告"));
    }

    public int getECPM() {
        return ad.getECPM();
    }

    public void sendWinNotification(int secondPrice) {
        ad.win(secondPrice);
    }

    public void sendLossNotification(int winPrice, String winner) {
        ad.loss(winPrice, winner);
    }

    public void showOn(Activity activity) {
        shownOn = activity;
        activity.addContentView(ad.view(activity), new ViewGroup.LayoutParams(-1, -1));
    }

    private void shown() {
        listener.onShow();
        if (video) {
            listener.onVideoStart();
            listener.onReward();
            listener.onVideoEnd();
        }
    }

    protected void click(Activity activity) {
        listener.onClick();
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /** Keeps top at the resumed activity of the context's application, as an SDK that shows without one does. */
    public static void track(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (tracked == app) {
            return;
        }
        tracked = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                top = a;
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                top = a;
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                if (top == a) {
                    top = null;
                }
            }
        });
    }
}
