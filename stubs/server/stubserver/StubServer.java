package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's own back end: the consent service (GET /consent/privacy-policy,
 * POST /consent/policy-button), the house-ad service (GET /app/getAds) and the store listing page
 * that update.UpdateChecker reads (GET /store/apps/details). Each answer is a data file under
 * stubs/data (relative to the working directory, the project root) keyed by the request; when
 * there is no such file the answer is 404. Listens on 127.0.0.1 only.
 */
public class StubServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private static StubServer shared;

    private final File dataDir = new File("stubs/data");
    private final List<String> selections = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /**
     * Returns the file that answers the request, or null when there is none.
     */
    private interface Answer {
        File answer(HttpExchange exchange) throws IOException;
    }

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/consent/privacy-policy", "GET", JSON,
                exchange -> dataFile("consent", query(exchange).get("accountName"), ".json"));
        route("/consent/policy-button", "POST", JSON, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            selections.add(new Gson().fromJson(body, JsonObject.class).get("button").getAsString());
            return new File(dataDir, "consent/policy-button.json");
        });
        route("/app/getAds", "GET", JSON,
                exchange -> dataFile("ads", query(exchange).get("appKey"), ".json"));
        route("/store/apps/details", "GET", HTML,
                exchange -> dataFile("store", query(exchange).get("id"), ".html"));
        server.start();
    }

    /**
     * Starts the server once (on a free port) and points the app's three base-URL settings at it.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("automaticscroll.ads.url", shared.url());
            System.setProperty("automaticscroll.consent.url", shared.url());
            System.setProperty("automaticscroll.store.url", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The button values posted to /consent/policy-button, in order.
     */
    public List<String> selections() {
        return selections;
    }

    /**
     * Usage: StubServer [port]. Prints the base URL and keeps serving.
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    private void route(String path, String method, String type, Answer answer) {
        server.createContext(path, exchange -> {
            try {
                if (!method.equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                File file = answer.answer(exchange);
                if (file == null || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } catch (RuntimeException e) {
                // A body or query the endpoint cannot read.
                exchange.sendResponseHeaders(400, -1);
            } finally {
                exchange.close();
            }
        });
    }

    /**
     * dir/key+ext under the data directory; keys are plain names (no path separators).
     */
    private File dataFile(String dir, String key, String ext) {
        if (key == null || !key.matches("[\\w.-]+")) return null;
        return new File(new File(dataDir, dir), key + ext);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
