package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the news server, which can't be reached here: a small HTTP server on 127.0.0.1 that
 * answers the channel and list requests of NewsRequestParams from stubs/newsserver/news.json, and
 * serves the images those items name from stubs/newsserver/images. The app's host names stay as
 * they are: start() points the JVM's HTTP proxy (http.proxyHost, http.proxyPort) at this server.
 */
public class NewsServer {
    private static final File DATA = new File("stubs/newsserver");

    private final HttpServer server;
    private final JSONObject data;
    /** The code that the channel and list answers carry. */
    public volatile int code = 200;
    /** How many channel and list requests have arrived. */
    public final AtomicInteger requests = new AtomicInteger();

    private NewsServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DATA, "news.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static NewsServer start() throws IOException, JSONException {
        NewsServer newsServer = new NewsServer();
        newsServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(newsServer.server.getAddress().getPort()));
        return newsServer;
    }

    /** Stops answering; the proxy settings stay, so later requests are refused. */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                File image = new File(new File(DATA, "images"), new File(path).getName());
                send(exchange, image.isFile() ? 200 : 404, "image/png", image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
            } else if (path.endsWith("/bitInfomation/channel")) {
                requests.incrementAndGet();
                answer(exchange, data.getJSONArray("channels"));
            } else if (path.endsWith("/bitInfomation/list")) {
                requests.incrementAndGet();
                answer(exchange, page(new JSONObject(formField(exchange.getRequestBody(), "json"))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The items of the request's channel on its page, page 1 being the first limit items. */
    private JSONArray page(JSONObject request) throws JSONException {
        JSONArray items = data.getJSONObject("news").optJSONArray(request.optString("channel_name"));
        JSONArray page = new JSONArray();
        int limit = request.getInt("limit");
        int from = (request.getInt("page") - 1) * limit;
        for (int i = Math.max(from, 0); items != null && i < items.length() && i < from + limit; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private static String formField(InputStream body, String name) throws IOException {
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "{}";
    }

    private void answer(HttpExchange exchange, JSONArray source) throws IOException, JSONException {
        JSONObject answer = new JSONObject().put("code", code).put("source", source);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
