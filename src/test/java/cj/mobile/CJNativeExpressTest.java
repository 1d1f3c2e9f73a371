/*
 * Robolectric tests of CJNativeExpress against the ad server started by AdTestSupport. Each load
 * records the listener's callbacks as short strings in events. Assertions compare the list's text,
 * the per-network ad maps and the win and loss notices FillTable collects. A notice reads
 * platform, id, win or loss, and a price; a loser's notice also names the winner. Tests that need
 * a started SDK call startSdk themselves, since setUp only resets it.
 */
package cj.mobile;

import static cj.mobile.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cj.mobile.core.SdkConfig;
import cj.mobile.listener.CJNativeExpressListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ads.FillTable;
import stub.server.AdServer;

/** The SDK's start and the native express ad as an app runs them, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CJNativeExpressTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled in callback order; tests clear it between loads so each assertion sees one load's
     * events.
     */
    private final List<String> events = new ArrayList<>();
    private final CJNativeExpress ad = new CJNativeExpress();
    private Activity activity;
    private AdServer server;
    private View delivered;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = AdTestSupport.startServer();
        // Only a reset here, so errorCodes can load before any start.
        AdTestSupport.resetSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String name(View v) {
        // The delivered ad view's first child is a TextView holding the ad's name, such as ks ad
        // 2001.
        return ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString();
    }

    /** Loads the position as an app does, waits for the answer and runs the time-outs; returns the delivered view. */
    private View load(String position) {
        ad.loadAd(activity, 300, 200, position, new CJNativeExpressListener() {
            public void loadSuccess(View v) {
                delivered = v;
                events.add("load " + name(v));
            }

            public void onClick(View v) {
                events.add("click " + name(v));
            }

            public void onClose(View v) {
                events.add("close " + name(v));
            }

            public void onError(String code, String msg) {
                events.add(code);
            }

            public void onShow(View v) {
                events.add("show " + name(v));
            }
        });
        // The first callback marks the answer. Running 2500 ms more lets the 1500 and 2000 ms
        // time-outs of the losing loads pass, so their notices exist before the test reads them.
        waitFor(() -> !events.isEmpty());
        AdTestSupport.idleFor(2500);
        return delivered;
    }

    @Test
    public void c1StartReadsDeviceAndInitialisesNamedNetworks() {
        AdTestSupport.startSdk(activity);
        assertEquals("test-app-key", SdkConfig.appKey);
        assertTrue(SdkConfig.screenWidth > 0 && SdkConfig.screenHeight > 0);
        assertTrue(SdkConfig.gdtInit && SdkConfig.csjInit && SdkConfig.ksInit && SdkConfig.bdInit && SdkConfig.ytInit);
        assertEquals("600001", SdkConfig.ksAppId);
        assertEquals("a1b2c3d4", SdkConfig.bdAppSid);
        // simCard is 1 with the emulated SIM; skippedEntriesUseNoBatchSlot makes it 0 by setting
        // the SIM state to absent.
        assertEquals(1, SdkConfig.simCard);
    }

    @Test
    public void c2HigherPriceWinsAndItsViewShowsClicksCloses() {
        AdTestSupport.startSdk(activity);
        View view = load("ne_best");
        assertEquals("[load ks ad 2001]", events.toString());
        activity.setContentView(view);
        // The show callback comes only after the view is attached, on a later looper pass.
        waitFor(() -> events.size() > 1);
        ((ViewGroup) view).getChildAt(0).performClick();
        view.findViewWithTag("close").performClick();
        assertEquals("[load ks ad 2001, show ks ad 2001, click ks ad 2001, close ks ad 2001]", events.toString());
        assertEquals("ks", ad.getAdType());
        // ks priced 500 and gdt 300: the winner is told the price it beat, and the loser is told
        // the winner's price and platform.
        assertTrue(FillTable.notices.contains("ks 2001 win 300"));
        assertTrue(FillTable.notices.contains("gdt 1001 loss 500 ks"));
        // The server records a show report naming the winning platform; the report is sent in the
        // background, hence the wait.
        waitFor(() -> server.reports.stream().anyMatch(r -> "show".equals(r.get("type")) && "ks".equals(r.get("plat"))));
        ad.destroy();
        // destroy empties the winner's map.
        assertTrue(ad.ksAdMap.isEmpty());
    }

    @Test
    public void waterfallStopsBelowTheBestPrice() {
        AdTestSupport.startSdk(activity);
        load("ne_cutoff");
        assertEquals("[load csj ad 3001]", events.toString());
        // Loading stops before gdt's entry is requested, so its map stays empty.
        assertTrue(ad.gdtAdMap.isEmpty());
    }

    @Test
    public void allFiveNetworksLoadAndTheBestWins() {
        AdTestSupport.startSdk(activity);
        load("ne_all");
        assertEquals("[load ks ad 2001]", events.toString());
        assertEquals(4, ad.gdtAdMap.size() + ad.ksAdMap.size() + ad.baiduAdMap.size() + ad.ytAdMap.size());
        assertTrue(ad.csjAdMap.isEmpty());
        // bd's notice carries -1 where the others carry a price, and the notices come in this
        // fixed order.
        assertEquals("[gdt 1001 loss 500 ks, ks 2001 win 400, bd 4001 loss -1]", FillTable.notices.toString());
        // A position with a bid list and no waterfall answers with the best bid, and a second load sends notices too.
        events.clear();
        FillTable.notices.clear();
        load("ne_bidonly");
        assertEquals("[load ks ad 2001]", events.toString());
        assertTrue(FillTable.notices.contains("ks 2001 win 300"));
    }

    @Test
    public void errorCodes() throws Exception {
        // This load comes before startSdk, which is what yields CJ-10005.
        load("ne_best");
        assertEquals("[CJ-10005]", events.toString());
        AdTestSupport.startSdk(activity);
        // Each pair is a position and the code it must end in: no fill, a position the server
        // doesn't know, and a config that isn't valid JSON.
        for (String[] c : new String[][]{{"ne_nofill", "CJ-10004"}, {"no_such_position", "CJ-40004"}, {"ne_badjson", "CJ-10002"}}) {
            events.clear();
            load(c[0]);
            assertEquals("[" + c[1] + "]", events.toString());
        }
    }

    @Test
    public void serverDownReplaysCachedConfigElseCJ10001() {
        AdTestSupport.startSdk(activity);
        load("ne_best");
        // The first load cached ne_best's config, so with the server stopped the same position
        // still fills. ne_cutoff was never loaded, so nothing is cached for it and CJ-10001
        // follows.
        server.stop();
        events.clear();
        load("ne_best");
        assertEquals("[load ks ad 2001]", events.toString());
        events.clear();
        load("ne_cutoff");
        assertEquals("[CJ-10001]", events.toString());
    }

    @Test
    public void skippedEntriesUseNoBatchSlot() throws Exception {
        server.stop();
        File dir = tmp.newFolder();
        // init.json lists only gdt and csj, so yt is not initialised.
        Files.writeString(new File(dir, "init.json").toPath(), "{\"code\":1,\"data\":[{\"plat\":\"gdt\"},{\"plat\":\"csj\"}]}");
        Files.writeString(new File(dir, "p.json").toPath(), "{\"code\":1,\"con\":1,\"lns\":0,\"data\":[{\"plat\":\"yt\",\"id\":\"5001\","
                + "\"sort\":900},{\"plat\":\"gdt\",\"id\":\"1001\",\"sort\":800},{\"plat\":\"csj\",\"id\":\"3001\",\"sort\":300}]}");
        server = AdTestSupport.startServer(dir);
        // With no SIM, simCard becomes 0, which together with lns 0 makes gdt's entry skipped.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AdTestSupport.startSdk(activity);
        assertFalse(SdkConfig.ytInit);
        assertEquals(0, SdkConfig.simCard);
        // With con 1, the first batch takes yt (skipped), gdt (skipped) and csj (loaded): all
        // three entries, since skipped entries use no slot.
        assertEquals(3, firstBatch(Files.readString(new File(dir, "p.json").toPath())));
        load("p");
        // yt (not initialised) and gdt (no SIM card, "lns" 0) are skipped in the first batch; csj loads in it.
        assertEquals("[load csj ad 3001]", events.toString());
        assertTrue(ad.ytAdMap.isEmpty() && ad.gdtAdMap.isEmpty());
        // A last batch of skipped entries ends its list: in the waterfall, before an entry priced below the best, and
        // in the bid list.
        Files.writeString(new File(dir, "q.json").toPath(), "{\"code\":1,\"con\":1,\"lns\":1,\"data\":[{\"plat\":\"csj\",\"id\":"
                + "\"3001\",\"sort\":300},{\"plat\":\"yt\",\"id\":\"5001\",\"sort\":300}],\"bid\":[{\"plat\":\"yt\",\"id\":\"5001\"}]}");
        Files.writeString(new File(dir, "r.json").toPath(), "{\"code\":1,\"con\":1,\"lns\":1,\"data\":[{\"plat\":\"csj\",\"id\":"
                + "\"3001\",\"sort\":300},{\"plat\":\"yt\",\"id\":\"5001\",\"sort\":300},{\"plat\":\"gdt\",\"id\":\"1001\",\"sort\":200}]}");
        // In q, after csj at 300 the only entries left are yt's, skipped in both lists. In r, yt
        // is skipped and gdt at 200 is below csj's 300.
        for (String position : new String[]{"q", "r"}) {
            events.clear();
            load(position);
            assertEquals("[load csj ad 3001]", events.toString());
        }
    }

    /** How many waterfall entries a config's first batch consumes (the rest of the run is drained). */
    private int firstBatch(String config) {
        // A second instance, so the test's ad keeps its own state; its activity is set directly
        // because parseResponse runs without loadAd.
        CJNativeExpress probe = new CJNativeExpress();
        probe.activity = activity;
        probe.parseResponse(config, "r1");
        // Runs only the first posted task, so normalIndex is read after the first batch and before
        // any later one.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        int consumed = probe.normalIndex;
        // Drains the rest so its time-outs cannot reach into the next load.
        AdTestSupport.idleFor(2500);
        return consumed;
    }
}
