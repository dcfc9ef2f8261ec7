/*
 * Stand-in for the app's servers (not the real ones): the item catalogue (items.example), the item
 * image host (item-list-8.outfit-share.example) and the remote log (user-log.example), all served
 * from one small HTTP server on this machine. stubs/hosts points those names at 127.0.0.1.
 *
 * GET /?...&all_categories=true            the categories JSON (data/categories.json)
 * GET /?...&category=C&page_index=N        that page's JSON (data/pages/C_N.json)
 * GET /any/path                             the file data/any/path (item images, thumbnails)
 * POST /analytics.php                      recorded, decoded, in posts
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ItemServer {
    /** The body of every POST received, form-decoded, oldest first. */
    public final List<String> posts = new CopyOnWriteArrayList<String>();
    final File dataFolder;
    HttpServer server;

    public ItemServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            posts.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
            answer(exchange, 200, "OK".getBytes("UTF-8"));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.equals("/") && "true".equals(query.get("all_categories"))) {
            path = "/categories.json";
        } else if (path.equals("/") && query.containsKey("category")) {
            path = "/pages/" + query.get("category") + "_" + query.get("page_index") + ".json";
        }
        File file = new File(dataFolder, path);
        if (path.contains("..") || !file.isFile()) {
            answer(exchange, 404, "Not found".getBytes("UTF-8"));
        } else {
            answer(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the server on port 80 (or the first argument) with the data folder beside this file. */
    public static void main(String[] args) throws IOException {
        ItemServer itemServer = new ItemServer(new File("stubs/server/data"));
        itemServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }
}
