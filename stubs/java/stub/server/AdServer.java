// Stand-in for the ad SDK's ad server (api.adserver.example): a small HTTP server on a free port of this machine.
// POST /ad/map answers a position's config from <dir>/<advertId>.json (no file: a code that is not 1),
// /ad/init the networks' app ids from <dir>/init.json, /ad/stats records stats reports (readable by tests),
// /ad/supply the supply ad from <dir>/supply.json.
// dir: stubs/data/adserver, or the system property stub.adserver.data, or the constructor's argument.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    /** Stats reports received, each as its form fields. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final File dir;
    private final HttpServer server;

    public AdServer() throws IOException {
        this(new File(System.getProperty("stub.adserver.data", "stubs/data/adserver")));
    }

    public AdServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/map", ex -> answer(ex, file(form(ex).get("advertId") + ".json",
                "{\"code\":40004,\"message\":\"广告位不存在\"}")));
        server.createContext("/ad/init", ex -> answer(ex, file("init.json", "{\"code\":40001,\"message\":\"app不存在\"}")));
        server.createContext("/ad/stats", ex -> {
            reports.add(form(ex));
            answer(ex, "{\"code\":1}");
        });
        server.createContext("/ad/supply", ex -> answer(ex, file("supply.json", "{\"code\":40005,\"message\":\"无补量广告\"}")));
        server.start();
    }

    /** The address to put in the system property cj.adserver, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String file(String name, String missing) throws IOException {
        File f = new File(dir, name);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : missing;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
