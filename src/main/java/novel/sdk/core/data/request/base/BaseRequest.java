/*
 * Base of the server calls: a subclass fills params and parses the "data" object, and this class
 * builds the URL, fetches it and checks errno. execute runs executeSync on a shared cached thread
 * pool, then hands either the parsed result or the error message to the callback on the UI thread.
 * A request answers its callback once per execute.
 */
package novel.sdk.core.data.request.base;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import novel.base.lib.runtime.NovelRuntime;

/**
 * A GET request to the novel server, whose address is the system property novel.server. execute() runs
 * it on a background thread and answers the callback on the UI thread; an errno other than 0 fails.
 */
public abstract class BaseRequest<T> {
    /**
     * A cached pool: idle threads are reused, and a new one starts when all are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Read only when the answer arrives, so it may be set after execute; if it is still null then,
     * the answer is dropped.
     */
    public RequestCallback<T> callback;
    /**
     * Insertion order is kept, so the query lists parameters as the constructors put them.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private final String path;

    protected BaseRequest(String path) {
        this.path = path;
    }

    protected abstract T parse(JSONObject data);

    public void execute() {
        EXECUTOR.execute(() -> {
            T result = null;
            String error = null;
            try {
                result = executeSync();
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null", so every exception
                // still reaches onFailure.
                error = String.valueOf(e.getMessage());
            }
            final T answer = result;
            final String failure = error;
            NovelRuntime.runOnUiThread(() -> {
                if (callback == null) {
                    return;
                }
                if (failure == null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFailure(failure);
                }
            });
        });
    }

    /** Runs the request on the calling thread. */
    public T executeSync() throws Exception {
        // With the property unset, the URL is just the path.
        StringBuilder url = new StringBuilder(System.getProperty("novel.server", "")).append(path);
        char separator = '?';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            url.append(separator).append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Five seconds to connect and ten to read, in milliseconds; passing either throws and
        // fails the request.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; 0 cannot come from a non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject reply = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            // A missing errno reads as -1 and fails too; only an explicit 0 passes.
            if (reply.optInt("errno", -1) != 0) {
                throw new IllegalStateException("errno " + reply.optInt("errno", -1));
            }
            // A reply without "data" hands parse null.
            return parse(reply.optJSONObject("data"));
        } finally {
            // Runs after success and after failure alike, releasing the connection.
            connection.disconnect();
        }
    }
}
