/*
 * Holds static state shared by the whole SDK. init must run first: it keeps the application
 * context and the app key, reads the screen size and SIM state, and queues InitTask. InitTask
 * later fills in the network ids and flags. The show-record helpers store the last shown platform
 * and price per position in DeviceUtil's preferences.
 */
package cj.mobile.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cj.mobile.device.DeviceUtil;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the SDK knows once started: the app key, the device, the networks' app ids and their init flags. */
public class SdkConfig {
    /** Set by InitTask once the networks named by the ad server are initialised. */
    public static volatile boolean initSuccess;
    /** 1 when a SIM card is present, 0 when not (read at start). */
    public static int simCard;
    /**
     * One flag per network, each set by InitTask.initNetwork once that network is set up; all are
     * false until then.
     */
    public static boolean gdtInit, csjInit, ksInit, bdInit, ytInit, sigInit, wmInit, qmInit, zyInit, ymInit, jjInit;
    public static String appKey = "";
    public static String ksAppId = "";
    public static String bdAppSid = "";
    public static String sigAppId = "";
    public static String sigAppKey = "";
    public static String wmAppId = "";
    public static String beiziAppId = "";
    public static int screenWidth;
    public static int screenHeight;
    public static int ymMaxCount;
    public static int jjMaxCount;
    /**
     * A cached pool: InitTask and every AdStatsReporter.post get a thread, reusing idle ones.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    /** The application's context, kept by init for InitTask. */
    public static Context context;

    /**
     * The SDK's start: keeps the app key, reads the screen size and the SIM state, and runs InitTask on the
     * executor (it asks the ad server for the networks' app ids, initialises them and then sets initSuccess).
     */
    public static void init(Context c, String key) {
        // The application context is kept rather than the passed context, so this static field
        // holds no activity.
        context = c.getApplicationContext();
        appKey = key;
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        TelephonyManager phone = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        simCard = phone != null && phone.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
        // Queued last, after context and appKey are set, because InitTask reads both.
        executor.execute(new TaskRunnable(new InitTask()));
    }

    public static String newRequestId() {
        // A random UUID without its dashes: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps the platform and price of the ad last shown for a position (sent with later bd bids). */
    public static void saveShowRecord(Context c, String cjPosId, String platform, int price) {
        if (c == null) {
            return;
        }
        DeviceUtil.putString(c, "lastPlat" + cjPosId, platform);
        DeviceUtil.putString(c, "lastPrice" + cjPosId, String.valueOf(price));
    }

    public static String getLastPlatform(Context c, String cjPosId) {
        return DeviceUtil.getString(c, "lastPlat" + cjPosId);
    }

    public static int getLastPrice(Context c, String cjPosId) {
        String price = DeviceUtil.getString(c, "lastPrice" + cjPosId);
        // A position with nothing stored gives 0. After saveShowRecord(c, "p1", "gdt", 120), this
        // reads "120" for p1 and returns 120.
        return price.isEmpty() ? 0 : Integer.parseInt(price);
    }

    /** beizi's init flag (the splash's "as"). */
    public static boolean beiziReady;
}
