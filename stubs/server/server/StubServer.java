// Stand-in for the app's servers (ads on api.example, news on news.example, the speed-test files on
// files.example, download.example and down1.guo19.com, images and APKs): one small HTTP server on
// 127.0.0.1:80 serving from the data files beside it. stubs/hosts points those names here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class StubServer {

    /** The speed-test file is sent at this many bytes a second, so that it lasts about 2 s. */
    static final int RATE = 256 * 1024;
    static final int SPEED_FILE_SIZE = 2 * RATE;

    static final Path DATA = Paths.get("stubs/server/data");

    private static HttpServer server;

    /** Starts the server once; a server already listening on the port (another run) is used as is. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        } catch (BindException e) {
            System.err.println("StubServer: port 80 is taken, using the server already there");
            return;
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/WiFi/ad_app.json")) {
                send(exchange, "application/json", Files.readAllBytes(DATA.resolve("ad_app.json")));
            } else if (path.equals("/cgi/newsapi.ashx/news/list.json")) {
                send(exchange, "application/json", newsPage(query(exchange.getRequestURI().getRawQuery())));
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                // Every .png or .jpg path gets the same image, typed image/png even for .jpg,
                // whereas a real server sends the image the path names.
                send(exchange, "image/png", Files.readAllBytes(DATA.resolve("image.png")));
            } else if (path.startsWith("/apk/")) {
                send(exchange, "application/vnd.android.package-archive", Files.readAllBytes(DATA.resolve("app.apk")));
            } else if (path.endsWith(".apk")) {
                sendSpeedFile(exchange);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** The news items after the one whose id is previd (all of them for 0), at most size. */
    static byte[] newsPage(Map<String, String> query) throws IOException {
        JsonObject all = JsonParser.parseString(Files.readString(DATA.resolve("news.json"))).getAsJsonObject();
        JsonArray items = all.getAsJsonArray("data");
        int previd = Integer.parseInt(query.getOrDefault("previd", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        int from = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("id").getAsInt() == previd) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < items.size() && page.size() < size; i++) {
            page.add(items.get(i));
        }
        all.add("data", page);
        return all.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** APK bytes repeated to SPEED_FILE_SIZE, written at RATE bytes a second. */
    static void sendSpeedFile(HttpExchange exchange) throws IOException {
        byte[] apk = Files.readAllBytes(DATA.resolve("app.apk"));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, SPEED_FILE_SIZE);
        OutputStream out = exchange.getResponseBody();
        // RATE/10 truncates to 26214 bytes, so the 524288 bytes take 21 writes, the last of them 8
        // bytes, over about 2.1 s; the speed comes from this sleep and not from the network,
        // unlike a real download.
        int chunk = RATE / 10;
        byte[] buffer = new byte[chunk];
        for (int sent = 0; sent < SPEED_FILE_SIZE; sent += chunk) {
            for (int i = 0; i < chunk; i++) {
                buffer[i] = apk[(sent + i) % apk.length];
            }
            out.write(buffer, 0, Math.min(chunk, SPEED_FILE_SIZE - sent));
            out.flush();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }
}
