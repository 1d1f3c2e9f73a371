/*
 * Helpers the SDK tests share. They start the ad server and publish its URL through the
 * cj.adserver system property, clear the SDK's static flags, and start the SDK. They also drive
 * Robolectric's main looper, since the SDK's posted callbacks only run when a test idles that
 * looper.
 */
package cj.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cj.mobile.core.SdkConfig;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.ads.FillTable;
import stub.server.AdServer;

/** Test support of the ad SDK: the ad server stand-in, the SDK's start, and waiting on the main looper. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /** Starts the ad server stand-in on a free port (data: stubs/data/adserver) and points cj.adserver at it. */
    public static AdServer startServer() throws IOException {
        return point(new AdServer());
    }

    /** The same with the data in dir. */
    public static AdServer startServer(File dir) throws IOException {
        return point(new AdServer(dir));
    }

    private static AdServer point(AdServer server) {
        System.setProperty("cj.adserver", server.url());
        return server;
    }

    /** Clears what an earlier test left in the SDK's statics: not started, no network initialised, no notices. */
    public static void resetSdk() {
        // These flags are statics, so without this reset a test would inherit another test's
        // started state.
        SdkConfig.initSuccess = false;
        SdkConfig.gdtInit = SdkConfig.csjInit = SdkConfig.ksInit = SdkConfig.bdInit = SdkConfig.ytInit = false;
        SdkConfig.sigInit = SdkConfig.wmInit = SdkConfig.qmInit = SdkConfig.zyInit = SdkConfig.ymInit = SdkConfig.jjInit = false;
        FillTable.notices.clear();
    }

    /** Resets (resetSdk), starts the SDK and waits until it is started. */
    public static void startSdk(Context context) {
        resetSdk();
        SdkConfig.init(context, "test-app-key");
        // init completes on the looper, so the start can only be observed through initSuccess.
        waitFor(() -> SdkConfig.initSuccess);
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling first runs whatever the SDK posted, and the short sleep lets background
            // replies arrive before the next pass. The deadline is checked after the condition, so
            // a condition that holds at the deadline still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and polling goes on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper's messages due within ms (the loads' time-outs are 1500 ms, gdt's 2000 ms). */
    public static void idleFor(long ms) {
        // Unlike idle, this moves the looper's clock forward, so delayed posts such as the loads'
        // time-outs fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
