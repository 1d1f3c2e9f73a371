// Stand-in for the novel SDK's server: a small HTTP server (JDK com.sun.net.httpserver) on a free port of
// this machine, working from a data file (stubs/data/novel/novel.json): the catalog of a book in groups
// with its VIP info, the price of the given chapter ids with the reader's balance and coupon, and chapter
// text for downloads. Purchases and order status are billing: they answer unpaid, and only a test's own
// call to setOrderPaid marks an order paid. start() points the requests at it (system property novel.server).
package novel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class NovelServer {
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private final JSONObject data;
    private final HttpServer http;
    private final Set<String> bought = new HashSet<>();
    private final Map<Integer, String[]> orders = new HashMap<>();
    private final Map<Integer, Integer> orderStatus = new HashMap<>();

    private NovelServer(Path dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/novel/", this::handle);
        http.start();
    }

    /** Starts the server on a free port and points the novel requests at it. */
    public static NovelServer start(Path dataFile) throws Exception {
        NovelServer server = new NovelServer(dataFile);
        System.setProperty("novel.server", "http://localhost:" + server.http.getAddress().getPort());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Billing: only a test's own call marks an order paid, and its chapters bought. */
    public synchronized void setOrderPaid(int orderId) {
        if (!orders.containsKey(orderId)) {
            return;
        }
        orderStatus.put(orderId, PAID);
        for (String cid : orders.get(orderId)) {
            bought.add(cid);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        try {
            Object answer = answer(exchange.getRequestURI().getPath(), query);
            reply = new JSONObject().put("errno", answer == null ? 1 : 0).put("data", answer).toString();
        } catch (Exception e) {
            reply = "{\"errno\": 2}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String path, Map<String, String> query) throws Exception {
        JSONObject book = data.getJSONObject("books").optJSONObject(String.valueOf(query.get("bookId")));
        switch (path) {
            case "/novel/catalog":
                return book == null ? null : catalog(book);
            case "/novel/chapter/pay":
                if (book == null) {
                    return null;
                }
                Set<String> cids = new LinkedHashSet<>();
                for (String cid : query.get("cids").split("\\|")) {
                    cids.add(cid);
                }
                return Integer.parseInt(query.get("count")) == 0 ? price(book, cids) : order(cids);
            case "/novel/order/status":
                Integer status = orderStatus.get(Integer.parseInt(query.get("orderId")));
                return status == null ? null : new JSONObject().put("status", status);
            case "/novel/chapter/content":
                JSONObject chapter = book == null ? null : findChapter(book, query.get("cid"));
                JSONObject vip = book == null ? null : book.optJSONObject("vip");
                if (chapter == null || payStatus(book, chapter) < 0
                        || payStatus(book, chapter) >= 3 && !(vip != null && vip.optBoolean("freeForUser"))) {
                    return null;
                }
                return new JSONObject().put("text", chapter.getString("text"));
            default:
                return null;
        }
    }

    private JSONObject catalog(JSONObject book) throws Exception {
        JSONArray groups = new JSONArray();
        JSONArray bookGroups = book.getJSONArray("groups");
        int index = 0;
        for (int g = 0; g < bookGroups.length(); g++) {
            JSONArray chapters = new JSONArray();
            JSONArray bookChapters = bookGroups.getJSONArray(g);
            for (int c = 0; c < bookChapters.length(); c++) {
                JSONObject chapter = bookChapters.getJSONObject(c);
                chapters.put(new JSONObject().put("cid", chapter.getString("cid")).put("title", chapter.getString("title"))
                        .put("index", index++).put("payStatus", payStatus(book, chapter)));
            }
            groups.put(chapters);
        }
        return new JSONObject().put("vip", book.optJSONObject("vip")).put("groups", groups);
    }

    /** 0: free, 1: bought, 3: VIP chapter to buy, 10: chapter to buy, -1: withdrawn, not to be had. */
    private int payStatus(JSONObject book, JSONObject chapter) throws Exception {
        if (chapter.optBoolean("withdrawn")) {
            return -1;
        }
        if (chapter.getInt("price") == 0) {
            return 0;
        }
        if (bought.contains(chapter.getString("cid"))) {
            return 1;
        }
        JSONObject vip = book.optJSONObject("vip");
        return vip != null && vip.optBoolean("vipBook") ? 3 : 10;
    }

    private JSONObject findChapter(JSONObject book, String cid) throws Exception {
        JSONArray groups = book.getJSONArray("groups");
        for (int g = 0; g < groups.length(); g++) {
            for (int c = 0; c < groups.getJSONArray(g).length(); c++) {
                JSONObject chapter = groups.getJSONArray(g).getJSONObject(c);
                if (chapter.getString("cid").equals(cid)) {
                    return chapter;
                }
            }
        }
        return null;
    }

    private JSONObject price(JSONObject book, Set<String> cids) throws Exception {
        int price = 0;
        for (String cid : cids) {
            JSONObject chapter = findChapter(book, cid);
            if (chapter != null && payStatus(book, chapter) >= 3) {
                price += chapter.getInt("price");
            }
        }
        JSONObject coupon = data.optJSONObject("coupon");
        boolean couponFits = coupon != null && price > 0 && price >= coupon.getInt("minPrice");
        int balance = data.getInt("balance");
        JSONObject discount = new JSONObject().put("price", couponFits ? price - coupon.getInt("amount") : price)
                .put("coupon", couponFits ? coupon : null);
        return new JSONObject().put("price", price).put("discount", discount).put("balance", balance)
                .put("totalAmount", balance);
    }

    private JSONObject order(Set<String> cids) throws Exception {
        int orderId = orders.size() + 1;
        orders.put(orderId, cids.toArray(new String[0]));
        orderStatus.put(orderId, UNPAID);
        return new JSONObject().put("orderId", orderId).put("status", UNPAID);
    }
}
