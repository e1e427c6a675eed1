package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app store's web server, which can't be had here: serves on 127.0.0.1 a details
 * page for each package of its catalog (current version unless null, updated date as
 * "MMMM dd,yyyy") and 404 for any other package. The app is pointed at it through NetworkUtils'
 * STORE_URL setting.
 */
public class StoreServer {
    public final HttpServer server;
    public final Map<String, String[]> catalog = new ConcurrentHashMap<>();

    public StoreServer() throws IOException {
        // Port 0 lets the system pick a free port, so unlike a store at a fixed address, the app
        // can only reach this one through detailsUrl, read after construction.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/apps/details", this::handle);
        server.start();
    }

    public void put(String packageName, String version, String updated) {
        catalog.put(packageName, new String[]{version, updated});
    }

    /** The address to which the app appends a package name. */
    public String detailsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String id = query.replaceAll("^(?:.*&)?id=([^&]*).*$", "$1");
        String[] entry = catalog.get(id);
        byte[] body = (entry == null ? "<html><body>Not found</body></html>"
                : "<html><head><title>" + id + "</title></head><body>"
                + "<div class=\"XfZNbf\"><div class=\"xg1aie\"><span>" + entry[1] + "</span></div></div>"
                + "<div>Updated<span>" + entry[1] + "</span></div>"
                + (entry[0] == null ? "" : "<div>Current Version<span>" + entry[0] + "</span></div>")
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(entry == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
