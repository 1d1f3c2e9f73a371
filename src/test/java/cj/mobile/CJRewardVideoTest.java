/*
 * Robolectric tests of the CJRewardVideo singleton. setUp clears its static instance, so each test
 * builds a fresh one with a listener that records callbacks as strings. The tests then load
 * positions from the ad server and check the events, the chosen platform and FillTable's notices.
 * load waits on two flags, one per list, since the waterfall and the bid list end separately.
 * serve restarts the server on a new folder that holds only position p's config.
 */
package cj.mobile;

import static cj.mobile.AdTestSupport.idleFor;
import static cj.mobile.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.listener.CJRewardListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ads.FillTable;
import stub.server.AdServer;

/** The rewarded video and its follow-up interstitial as an app runs them, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CJRewardVideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdServer server;
    private CJRewardVideo video;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.startServer();
        AdTestSupport.startSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this, the singleton from an earlier test would be reused, along with its
        // listener and loaded state.
        CJRewardVideo.instance = null;
        video = CJRewardVideo.getInstance().setMainActivity(activity).setListener(new CJRewardListener() {
            public void onClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }

            public void onError(String code, String msg) {
                events.add(code);
            }

            public void onLoad() {
                events.add("load");
            }

            public void onReward(String data) {
                events.add("reward " + data);
            }

            public void onShow() {
                events.add("show");
            }

            public void onVideoEnd() {
                events.add("end");
            }

            public void onVideoStart() {
                events.add("start");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the position and waits until both of its lists have answered. */
    private void load(String position) {
        video.loadAd(position);
        waitFor(() -> video.biddingDone && video.bidEnded);
    }

    /** Serves position p's config from a folder of its own (the SDK stays started). */
    private void serve(String config) throws IOException {
        server.stop();
        File dir = tmp.newFolder();
        // Every served config carries code 1, the rId r-p and lns 1; callers add the lists and
        // con.
        Files.writeString(new File(dir, "p.json").toPath(), "{\"code\":1,\"rId\":\"r-p\",\"lns\":1," + config + "}");
        server = AdTestSupport.startServer(dir);
    }

    /** Clicks the close control under root (a stand-in ad's or the supply page's). */
    private static void close(View root) {
        root.findViewWithTag("close").performClick();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void loadsShowsRewardsAndReloads() {
        // Showing before any load is what puts CJ-10007 at the head of the events.
        video.showAd(activity);
        load("rv_best");
        assertTrue(video.isValid());
        video.showAd(activity);
        waitFor(() -> events.contains("end"));
        close(screen());
        // The reward comes between start and end, with the config's rId r-best as its data.
        assertEquals(Arrays.asList("CJ-10007", "load", "show", "start", "reward r-best", "end", "close"), events);
        assertEquals("ks", video.getAdType());
        assertFalse(video.isValid());
        // After the close the ad is spent; 2000 ms later the reloaded ad's load callback is the
        // newest event.
        idleFor(2000);
        waitFor(video::isValid);
        assertEquals("load", events.get(events.size() - 1));
    }

    @Test
    public void interstitialLoadsOnShowAndShowsOnClose() {
        video.setInterstitialId("in_best");
        load("rv_best");
        video.showAd(activity);
        // The interstitial loads once the video shows and is shown when the video is closed.
        waitFor(() -> video.interstitial.isValid());
        close(screen());
        idleFor(100);
        // the interstitial's bid entry (csj 260) outbids its waterfall (gdt 220)
        ArrayList<View> shown = new ArrayList<>();
        screen().findViewsWithText(shown, "csj ad 3201", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries csj's ad name, so the bid's ad is on screen.
        assertEquals(1, shown.size());
        assertFalse(video.interstitial.isValid());
    }

    @Test
    public void winnerIsToldThePriceItDisplaced() throws Exception {
        load("rv_all");
        video.showAd(activity);
        waitFor(() -> events.contains("end"));
        // fills: bd 400, yt 350, gdt 300, then the bids sig 600 and ks 500; sig displaced bd's 400
        assertEquals(new HashSet<>(Arrays.asList("sig 7001 win 400", "ks 2101 loss 600 sig", "gdt 1101 loss 600 sig",
                "bd 4101 loss -1")), new HashSet<>(FillTable.notices));
        // The waterfall (gdt 300) ends first; the last bid (sig 600, in the second batch) is the best and wins.
        FillTable.notices.clear();
        // Bid entries carry sort 0, so their prices come from the fill: sig at 600 wins and is
        // told ks's 500.
        serve("\"con\":1,\"data\":[{\"plat\":\"gdt\",\"id\":\"1101\",\"sort\":300}],"
                + "\"bid\":[{\"plat\":\"ks\",\"id\":\"2101\",\"sort\":0},{\"plat\":\"sig\",\"id\":\"7001\",\"sort\":0}]");
        load("p");
        assertEquals(new HashSet<>(Arrays.asList("sig 7001 win 500", "ks 2101 loss 600 sig", "gdt 1101 loss 600 sig")),
                new HashSet<>(FillTable.notices));
        // A second batch of a skipped entry and one priced below the best still ends the waterfall.
        serve("\"con\":1,\"data\":[{\"plat\":\"gdt\",\"id\":\"1101\",\"sort\":300},{\"plat\":\"xx\",\"id\":\"1\",\"sort\":300},"
                + "{\"plat\":\"csj\",\"id\":\"3101\",\"sort\":200}]");
        load("p");
        // gdt is chosen: xx is skipped, and csj at 200 is below gdt's 300.
        assertEquals("gdt", video.platform);
    }

    @Test
    public void entriesPastTheirDailyCapAreSkipped() {
        // The daily count is kept in the cj_sp preferences file under platform plus today's date;
        // ym starts at 2 and jj at 1.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        activity.getSharedPreferences("cj_sp" + activity.getPackageName(), 0).edit()
                .putInt("ym" + today, 2).putInt("jj" + today, 1).commit();
        load("rv_capped");
        // ym's count of 2 leaves its holder without an ad, so jj wins the first load and raises
        // its own count to 2. The second load then skips jj too, leaving zy.
        assertNull(video.ymHolders.get("12001").rewardAd);
        assertEquals("jj", video.platform);
        load("rv_capped");
        assertEquals("zy", video.platform);
        assertEquals(2, activity.getSharedPreferences("cj_sp" + activity.getPackageName(), 0).getInt("jj" + today, 0));
    }

    @Test
    public void errorGoesOutOnceWhenBothListsEndUnfilled() throws Exception {
        video.loadAd("rv_nofill");
        // Waits for loading to end, then runs 2000 ms of time-outs so that a second error would
        // have time to appear.
        waitFor(() -> !video.isLoading());
        idleFor(2000);
        assertEquals(Arrays.asList("CJ-10004"), events);
        // Lists whose last batch holds only skipped entries (an unknown network) end the same way.
        events.clear();
        // xx matches no network, so the only entry in each list is skipped.
        serve("\"data\":[{\"plat\":\"xx\",\"id\":\"1\",\"sort\":300}],\"bid\":[{\"plat\":\"xx\",\"id\":\"2\",\"sort\":0}]");
        video.loadAd("p");
        waitFor(() -> !video.isLoading());
        idleFor(2000);
        assertEquals(Arrays.asList("CJ-10004"), events);
    }

    @Test
    public void unfilledPositionFallsBackToTheSupplyAd() {
        video.loadAd("rv_supply");
        waitFor(video::isValid);
        video.showAd(activity);
        // The supply ad shows as its own activity, started by intent; Robolectric does not launch
        // it, so the test builds the page from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SupplyVideoActivity.class, intent).setup().get();
        // 5000 ms lets the supply page's video run to its end, which produces the start, reward
        // and end events.
        idleFor(5000);
        close(page.getWindow().getDecorView());
        // Closing finishes the page and gives the close event.
        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("load", "show", "start", "reward r-supply", "end", "close"), events);
    }
}
