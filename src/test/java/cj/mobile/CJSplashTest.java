/*
 * Robolectric tests of CJSplash. Each load first stores the position's config through DeviceUtil,
 * as the device's cache holds it, then loads into a FrameLayout content view and records listener
 * callbacks as strings. Assertions check the events, the chosen platform, the per-network ad maps
 * and FillTable's notices. Each load is followed by a 2000 ms idle so that time-outs have run.
 */
package cj.mobile;

import static cj.mobile.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.device.DeviceUtil;
import cj.mobile.listener.CJSplashListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ads.FillTable;
import stub.server.AdServer;

/** The splash ad as an app runs it, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CJSplashTest {
    private final List<String> events = new ArrayList<>();
    private final CJSplash splash = new CJSplash();
    private Activity activity;
    private FrameLayout group;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new FrameLayout(activity);
        activity.setContentView(group);
        server = AdTestSupport.startServer();
        AdTestSupport.startSdk(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Caches the config (when given) under the position as the device keeps it, loads as an app does and waits. */
    private void load(String position, String config) {
        if (config != null) {
            // With no config given, the load has only what is already cached for the position.
            DeviceUtil.putString(activity, position, config);
        }
        splash.loadAd(activity, position, 1080, 1920, new CJSplashListener() {
            public void onLoad() {
                events.add("load " + splash.platform);
            }

            public void onShow() {
                events.add("show");
            }

            public void onError(String code, String msg) {
                events.add("error " + msg);
            }

            public void onClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }
        });
        waitFor(() -> !events.isEmpty());
        AdTestSupport.idleFor(2000);
    }

    private static String entry(String plat, String id, int sort) {
        // The id goes under an empty-named key; the tests' configs also use that key for the batch
        // size or for a list.
        return "{\"plat\":\"" + plat + "\",\"\":\"" + id + "\",\"sort\":" + sort + "}";
    }

    /** The clickable body of the shown stand-in ad. */
    private void clickAd() {
        ((ViewGroup) group.getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void splashFromCachedConfig() {
        // A fresh instance shows nothing and calls no listener, so events stays empty until the
        // first load answers.
        new CJSplash().showAd(group);
        load("sp_none", null);
        assertEquals(List.of("error "), events);
        events.clear();

        load("sp_best", "{\"code\":1,\"data\":[" + entry("gdt", "1301", 300) + "," + entry("ks", "2301", 500) + ","
                + entry("bd", "4301", 400) + "," + entry("sig", "7301", 320) + "," + entry("csj", "3999", 200) + "]}");
        assertEquals(List.of("load ks"), events);
        assertTrue(splash.isValid());
        splash.showAd(group);
        assertEquals(1, group.getChildCount());
        clickAd();
        group.findViewWithTag("close").performClick();
        // The events and then the notices are compared as ordered lists; ks won at 500, so each
        // loser's notice carries 500 and ks.
        assertEquals(List.of("load ks", "show", "click", "close"), events);
        assertEquals(List.of("gdt 1301 loss 500 ks", "ks 2301 win 300", "sig 7301 loss 500 ks", "bd 4301 loss -1"),
                new ArrayList<>(FillTable.notices));
        assertFalse(splash.isValid());
        splash.showAd(group);
        // A second show of the spent ad reports an error through the listener as the fifth event.
        assertEquals("error 请先确认load成功，再进行展示", events.get(4));
        splash.destroy();
        splash.showAd(group);
        // After destroy a show reaches no listener, so the count stays at 5.
        assertEquals(5, events.size());
    }

    /**
     * The config's blank key sets the batch size to 2: a skipped entry (unknown platform) does not count, so the
     * first batch loads gdt and ks; the next entry's price is below gdt's, so loading stops there and onLoad comes.
     */
    @Test
    public void batchOfRetryLimitWithSkipsThenPriceCutoff() {
        load("sp_cut", "{\"code\":1,\"\":2,\"data\":[" + entry("xx", "1", 900) + "," + entry("gdt", "1301", 300) + ","
                + entry("ks", "2301", 250) + "," + entry("bd", "4301", 200) + "]}");
        assertEquals(List.of("load gdt"), events);
        // ks loaded in the first batch beside gdt, and bd's entry was never requested.
        assertEquals(Set.of("2301"), splash.ksAdMap.keySet());
        assertTrue(splash.baiduAdMap.isEmpty());
        // A later batch of a skipped entry, then one priced below the best, also ends the list.
        events.clear();
        // Batch size 1: gdt fills alone, the next batch is the skipped xx, and then ks at 250 is
        // below gdt's 300.
        load("sp_cut2", "{\"code\":1,\"\":1,\"data\":[" + entry("gdt", "1301", 300) + "," + entry("xx", "1", 300) + ","
                + entry("ks", "2301", 250) + "]}");
        assertEquals(List.of("load gdt"), events);
    }

    /** With the blank key at 1, a list that fills nothing is followed by the ad server's supply ad, shown by layout. */
    @Test
    public void supplyAfterNoFill() {
        load("sp_sup", "{\"code\":1,\"\":1,\"data\":[" + entry("gdt", "1999", 300) + "]}");
        // gdt 1999 does not fill, so the platform is sup, the server's supply ad.
        assertEquals(List.of("load sup"), events);
        splash.showAd(group);
        // A supply ad's clickable part is the second child of the shown layout, not the first as
        // for network ads.
        AdTestSupport.idleFor(100);
        ((ViewGroup) group.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(List.of("load sup", "show", "click"), events);
    }

    @Test
    public void noFillEndsInError() {
        // The list under the blank key: its entries are all skipped (no platform name matches).
        load("sp_skip", "{\"code\":1,\"data\":[" + entry("gdt", "1999", 300) + "],\"\":[" + entry("gdt", "1301", 300) + "]}");
        assertEquals(List.of("error "), events);
        events.clear();
        // Neither gdt 1999 nor bd 4999 fills, so the list ends in the error and no ad is valid.
        load("sp_nofill", "{\"code\":1,\"data\":[" + entry("gdt", "1999", 300) + "," + entry("bd", "4999", 200) + "]}");
        assertEquals(List.of("error "), events);
        assertFalse(splash.isValid());
        // After that error, a reload whose first entry does not fill waits for the next one.
        events.clear();
        // The first entry's failure does not end the load; gdt 1301 then fills and onLoad follows.
        load("sp_next", "{\"code\":1,\"\":1,\"data\":[" + entry("gdt", "1999", 300) + "," + entry("gdt", "1301", 300) + "]}");
        assertEquals(List.of("load gdt"), events);
    }
}
