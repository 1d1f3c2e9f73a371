package cj.mobile.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.AdTestSupport;
import cj.mobile.CJNativeExpress;
import cj.mobile.CJRewardVideo;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.CJSplash;
import cj.mobile.core.SdkConfig;
import cj.mobile.device.DeviceUtil;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.AdServer;

/**
 * The ad SDK as an app uses it, under Robolectric with the stand-ins of stubs/: starts the ad server stand-in,
 * starts the SDK, then loads and shows each ad kind and prints every callback. Run:
 * mvn -o test -Dtest=AdSdkExample [-Dcj.native.position=ne_all] [-Dcj.splash.position=sp_all]
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    private AdServer server;
    private Activity activity;
    private LinearLayout screen;

    static void print(String kind, String line) {
        System.out.println("[" + kind + "] " + line);
    }

    /** The text of a stand-in ad's view (it names the network and placement). */
    static String name(View v) {
        return v instanceof ViewGroup ? String.valueOf(((TextView) ((ViewGroup) v).getChildAt(0)).getText()) : String.valueOf(v);
    }

    @Before
    public void startSdk() throws Exception {
        server = AdTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
        AdTestSupport.startSdk(activity);
        print("sdk", "started, app key " + SdkConfig.appKey + ", networks gdt " + SdkConfig.gdtInit + " csj " + SdkConfig.csjInit
                + " ks " + SdkConfig.ksInit + " bd " + SdkConfig.bdInit + " yt " + SdkConfig.ytInit);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void nativeExpress() {
        String position = System.getProperty("cj.native.position", "ne_all");
        View[] shown = new View[1];
        CJNativeExpress ad = new CJNativeExpress();
        ad.loadAd(activity, 320, 180, position, new CJNativeExpressListener() {
            public void loadSuccess(View view) {
                print("native", "loadSuccess: " + name(view));
                shown[0] = view;
                screen.addView(view);
            }

            public void onClick(View view) {
                print("native", "onClick: " + name(view));
            }

            public void onClose(View view) {
                print("native", "onClose: " + name(view));
            }

            public void onError(String code, String msg) {
                print("native", "onError: " + code + " " + msg);
            }

            public void onShow(View view) {
                print("native", "onShow: " + name(view) + " (ad type " + ad.getAdType() + ")");
            }
        });
        AdTestSupport.waitFor(() -> shown[0] != null || ad.errorCode != null && ad.normalTimedOut && ad.bidTimedOut);
        AdTestSupport.idleFor(2500);
        if (shown[0] != null) {
            ((ViewGroup) shown[0]).getChildAt(0).performClick();
            shown[0].findViewWithTag("close").performClick();
        }
        ad.destroy();
    }

    /**
     * The rewarded video and its follow-up interstitial: -Dcj.reward.position=rv_best (or rv_all, rv_capped,
     * rv_supply, ...), -Dcj.interstitial.id=in_best (empty: none).
     */
    @Test
    public void rewardVideo() {
        // an app's activity started after the SDK (as in an app): the stand-ins that show without one use it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ended = new boolean[1];
        CJRewardVideo video = CJRewardVideo.getInstance().setMainActivity(activity)
                .setInterstitialId(System.getProperty("cj.interstitial.id", "in_best")).setListener(new CJRewardListener() {
                    public void onClick() {
                        print("reward", "onClick");
                    }

                    public void onClose() {
                        print("reward", "onClose");
                    }

                    public void onError(String code, String msg) {
                        print("reward", "onError: " + code + " " + msg);
                    }

                    public void onLoad() {
                        print("reward", "onLoad");
                    }

                    public void onReward(String data) {
                        print("reward", "onReward: " + data);
                    }

                    public void onShow() {
                        print("reward", "onShow (ad type " + video().getAdType() + ")");
                    }

                    public void onVideoEnd() {
                        print("reward", "onVideoEnd");
                        ended[0] = true;
                    }

                    public void onVideoStart() {
                        print("reward", "onVideoStart");
                    }
                });
        video.loadAd(System.getProperty("cj.reward.position", "rv_best"));
        AdTestSupport.waitFor(() -> video.biddingDone && video.bidEnded && !video.isLoading());
        print("reward", "best: " + video.platform + " at " + video.bestPrice);
        video.showAd(activity);
        Intent supply = shadowOf(activity).getNextStartedActivity();
        Activity page = supply == null ? activity : Robolectric.buildActivity(SupplyVideoActivity.class, supply).setup().get();
        AdTestSupport.idleFor(5000);
        AdTestSupport.waitFor(() -> ended[0] && (video.interstitialId.isEmpty() || video.interstitial.isValid()));
        page.getWindow().getDecorView().findViewWithTag("close").performClick();
        View close = activity.getWindow().getDecorView().findViewWithTag("close");
        if (close != null) {
            print("interstitial", "shown: " + name((View) close.getParent()));
            close.performClick();
        }
    }

    private static CJRewardVideo video() {
        return CJRewardVideo.getInstance();
    }

    /**
     * The splash: its config request names no address, so the app's cached config (the file of the position in the
     * ad server's data folder) is what it runs.
     */
    @Test
    public void splash() throws Exception {
        String position = System.getProperty("cj.splash.position", "sp_all");
        File config = new File(System.getProperty("stub.adserver.data", "stubs/data/adserver"), position + ".json");
        DeviceUtil.putString(activity, position, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        FrameLayout group = new FrameLayout(activity);
        screen.addView(group);
        CJSplash ad = new CJSplash();
        boolean[] answered = new boolean[1];
        ad.loadAd(activity, position, 1080, 1920, new CJSplashListener() {
            public void onLoad() {
                print("splash", "onLoad: " + ad.platform + " " + ad.winnerId + " at " + ad.maxPrice);
                answered[0] = true;
            }

            public void onShow() {
                print("splash", "onShow: " + name(group.getChildAt(0)));
            }

            public void onError(String code, String msg) {
                print("splash", "onError: " + code + " " + msg);
                answered[0] = true;
            }

            public void onClick() {
                print("splash", "onClick");
            }

            public void onClose() {
                print("splash", "onClose");
            }
        });
        AdTestSupport.waitFor(() -> answered[0]);
        AdTestSupport.idleFor(2500);
        print("splash", "isValid: " + ad.isValid());
        ad.showAd(group);
        AdTestSupport.idleFor(100);
        if (group.getChildCount() > 0) {
            ((ViewGroup) group.getChildAt(0)).getChildAt(0).performClick();
            View close = group.findViewWithTag("close");
            if (close != null) {
                close.performClick();
            }
        }
        ad.destroy();
    }
}
