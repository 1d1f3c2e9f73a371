/*
 * Sends form posts to the ad server. request does the blocking POST and returns the body. post
 * runs request on SdkConfig.executor and hands the body or the IOException to an HttpCallback on
 * the main looper. report builds a stats form and posts it with no callback. Every call goes
 * through request, so the cj.adserver property and the timeouts apply to all of them.
 */
package cj.mobile.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the ad server: posts form fields on a background thread and answers on the main looper, and sends the
 * stats reports. The system property cj.adserver (e.g. http://127.0.0.1:PORT) replaces the scheme and host of
 * every address named by the code.
 */
public class AdStatsReporter {
    public static final String STATS_URL = "https://api.adserver.example/ad/stats";

    /**
     * The answer is chosen on the worker thread and only then posted to the main looper. With a
     * null callback nothing is posted, so a report's answer or failure is dropped.
     */
    public static void post(Context context, String url, Map<String, Object> form, HttpCallback callback) {
        SdkConfig.executor.execute(() -> {
            Runnable answer;
            try {
                String body = request(url, form);
                answer = () -> callback.onResponse(body);
            } catch (IOException e) {
                answer = () -> callback.onFailure(e);
            }
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(answer);
            }
        });
    }

    /** The same request, answered on the calling thread. An empty address fails. */
    public static String request(String url, Map<String, Object> form) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no address");
        }
        String host = System.getProperty("cj.adserver", "");
        if (!host.isEmpty()) {
            // The regex strips the scheme and host, so the stats address keeps only its path
            // /ad/stats and gets the property's value in front. With the property unset or empty,
            // the address is used as given.
            url = host + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> field : form.entrySet()) {
            // Fields become key=value pairs joined by &, with both sides URL-encoded as UTF-8, in
            // the map's iteration order. String.valueOf turns a null value into the text null, and
            // an empty map sends an empty body.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 3 s and each read up to 5 s; past that an IOException ends the
        // call.
        con.setConnectTimeout(3000);
        con.setReadTimeout(5000);
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails with an IOException reading HTTP and the code, which
        // post passes to onFailure.
        if (con.getResponseCode() != 200) {
            throw new IOException("HTTP " + con.getResponseCode());
        }
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }

    /** One stats report: its kind, the platform, the position, the request id and a message. */
    public static void report(String kind, String platform, String posId, String requestId, String msg) {
        Map<String, Object> form = new HashMap<>();
        form.put("type", kind);
        form.put("appKey", SdkConfig.appKey);
        form.put("plat", platform);
        form.put("id", posId);
        form.put("rId", requestId);
        form.put("msg", msg);
        // The report has no context and no callback: it is sent once and nothing hears the
        // outcome.
        post(null, STATS_URL, form, null);
    }

    public static void reportLoad(String platform, String posId, String requestId) {
        report("load", platform, posId, requestId, "");
    }

    public static void reportResult(Context context, String cjPosId, String requestId) {
        report("result", "", cjPosId, requestId, "");
    }

    public static void reportLoadError(String platform, String posId, String requestId, String msg) {
        report("error", platform, posId, requestId, msg);
    }
}
