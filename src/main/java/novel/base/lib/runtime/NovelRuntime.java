/*
 * Holds the SDK's process-wide state in statics: the application context that init sets, and a
 * handler on the main looper. Requests, resources and pages all go through getAppContext, so init
 * must run before any of them. subscribe and post both go to DownloadCallbackManager, so an owner
 * registered through subscribe gets every event that post hands out. ubc writes each statistics
 * event to the log under UBC_TAG.
 */
package novel.base.lib.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;

import novel.base.callback.DownloadCallbackManager;

/**
 * The novel SDK's runtime, readied by the host app with {@link #init}: the app context, the UI thread,
 * event subscription and posting, and the ubc event log.
 */
public final class NovelRuntime {
    public static final String UBC_TAG = "NovelUbc";

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    /**
     * Null before init and again after init(null); isReady reports this.
     */
    private static Context appContext;
    /**
     * Bound to the main looper, so runnables posted here always run on the UI thread, from any
     * caller.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private NovelRuntime() {
    }

    /** Called by the host once its app starts (the SDK's pages open only after this), and with null when it stops the SDK. */
    public static void init(Context context) {
        // Keeps the application context rather than the given one, so an activity passed in is not
        // held for the life of the process.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isReady() {
        return appContext != null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void runOnUiThread(Runnable runnable) {
        UI.post(runnable);
    }

    public static <T> void subscribe(Object owner, Class<T> eventClass, Subscriber<? super T> subscriber) {
        DownloadCallbackManager.getInstance().register(owner, eventClass, subscriber);
    }

    /** Hands the event to its subscribers on the UI thread. */
    public static void post(Object event) {
        // Dispatch is always posted, even from the UI thread, so subscribers run after the current
        // call has returned.
        runOnUiThread(() -> DownloadCallbackManager.getInstance().dispatch(event));
    }

    /** Logs one ubc event: its fields, in order, as a JSON array. */
    public static void ubc(String from, String type, String page, String source, String value, String bookId, String ext1, String ext2) {
        // The eight fields keep a fixed position, so a field's place names it; PayStatistics
        // leaves the last three null.
        Log.i(UBC_TAG, new JSONArray().put(from).put(type).put(page).put(source).put(value).put(bookId)
                .put(ext1).put(ext2).toString());
    }
}
