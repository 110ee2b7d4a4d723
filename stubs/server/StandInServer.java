/*
 * Stand-in for the app's REST server, which cannot be had here. It answers every ApiService
 * endpoint with {"code":..,"message":..,"data":..} built from settings.json beside it, serves the
 * files under files/ (ad media, web pages, the update package) and prints every request it gets.
 * It checks nothing the real server would (no signature check).
 *
 * Run on its own: java stubs/server/StandInServer.java [PORT]   (no port: a free one)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {
    private final HttpServer server;
    private final Path dir;
    private final String settings;
    /**
     * uid -> account JSON fields (coin, money, strength), in the order accounts were made.
     */
    private final Map<Long, String> accounts = new LinkedHashMap<>();
    private long nextUid = 10001;
    private long lastUid;

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        dir = findDir();
        settings = new String(Files.readAllBytes(dir.resolve("settings.json")), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static Path findDir() {
        for (String candidate : new String[]{"stubs/server", "../stubs/server", "."}) {
            if (Files.exists(Paths.get(candidate, "settings.json"))) {
                return Paths.get(candidate);
            }
        }
        throw new IllegalStateException("settings.json not found");
    }

    /**
     * The base URL the app is pointed at, ending in "/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(query);
        params.putAll(parse(body));
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " body: " + body));
        try {
            if (path.startsWith("/files/")) {
                Path file = dir.resolve("files").resolve(path.substring("/files/".length())).normalize();
                if (!file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(file), Files.readAllBytes(file));
                }
                return;
            }
            switch (path.toLowerCase()) {
                case "/common/versioncheck":
                    answer(exchange, 200, setting("versionCheck"));
                    break;
                case "/common/protocolurl":
                    answer(exchange, 200, setting("protocolUrl"));
                    break;
                case "/advert":
                    answer(exchange, 200, setting("advert" + params.getOrDefault("location", "")));
                    break;
                case "/account/oauth":
                    answer(exchange, 200, login(params.getOrDefault("name", "")));
                    break;
                case "/account/userinfo":
                    answer(exchange, lastUid == 0 ? 401 : 200, lastUid == 0 ? "null" : account(lastUid));
                    break;
                case "/common/time":
                    answer(exchange, 200, "{\"time\":" + System.currentTimeMillis() / 1000 + "}");
                    break;
                case "/common/reporttoken":
                case "/common/reporttime":
                case "/common/analysis":
                case "/advert/track":
                    answer(exchange, 200, "null");
                    break;
                default:
                    answer(exchange, 404, "null");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, "null");
        }
    }

    /**
     * An empty name makes a new guest; a known uid as the name gives that account back.
     */
    private synchronized String login(String name) {
        long uid;
        try {
            uid = Long.parseLong(name);
        } catch (NumberFormatException e) {
            uid = 0;
        }
        if (!accounts.containsKey(uid)) {
            uid = nextUid++;
            accounts.put(uid, "\"coin\":1000,\"money\":500,\"strength\":5");
        }
        lastUid = uid;
        return account(uid);
    }

    private String account(long uid) {
        return "{\"uid\":" + uid + "," + accounts.get(uid) + "}";
    }

    /**
     * The JSON value of a top-level key of settings.json, with {base} and {now} filled in, or null.
     */
    private String setting(String key) {
        String marker = "\"" + key + "\"";
        int depth = 0;
        for (int i = 0; i < settings.length(); i++) {
            char c = settings.charAt(i);
            if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            } else if (depth == 1 && settings.startsWith(marker, i)) {
                int start = settings.indexOf(':', i) + 1;
                int end = start;
                int level = 0;
                do {
                    char v = settings.charAt(end++);
                    if (v == '{' || v == '[') {
                        level++;
                    } else if (v == '}' || v == ']') {
                        level--;
                    }
                } while (level > 0 || (settings.charAt(end) != ',' && settings.charAt(end) != '\n' && settings.charAt(end) != '}'));
                return settings.substring(start, end).trim()
                        .replace("{base}", baseUrl())
                        .replace("{now}", String.valueOf(System.currentTimeMillis() / 1000));
            }
        }
        return "null";
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int code, String data) throws IOException {
        String message = code == 200 ? "success" : "error " + code;
        String json = "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}";
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
