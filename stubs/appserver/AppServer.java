/*
 * Stand-in for the app's own server (com.apps.ads.Constant.APP_URL), which can't be reached here:
 * a small working server on loopback. Usage: AppServer <port> <data folder>. Each package has a
 * folder of its own: config.json (the ad config) and guides.json (the guides) are the operator's,
 * written by hand; app.json and the uploaded files come from POST api/apps/add; devices.txt lists
 * the device ids that fetched the config.
 */
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    private final Path data;

    public AppServer(Path data) {
        this.data = data.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = new AppServer(Paths.get(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves on 127.0.0.1; port 0 takes a free one. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException | IOException e) {
                send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        if (path.equals("/api/apps/add") && exchange.getRequestMethod().equals("POST")) {
            add(exchange);
        } else if (path.equals("/api/apps/config")) {
            Path folder = folder(query.get("package"));
            Path devices = folder.resolve("devices.txt");
            String device = query.get("device_id");
            if (Files.exists(folder.resolve("config.json")) && device != null
                    && !(Files.exists(devices) && Files.readAllLines(devices).contains(device))) {
                Files.write(devices, List.of(device), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            file(exchange, folder.resolve("config.json"));
        } else if (path.equals("/apps/guide")) {
            file(exchange, folder(query.get("package")).resolve("guides.json"));
        } else if (path.startsWith("/files/")) {
            file(exchange, folder(path.substring("/files/".length())));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** Stores name, package and user_id in app.json and both files in the package's folder. */
    private void add(HttpExchange exchange) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!boundary.find()) {
            send(exchange, 400, new byte[0]);
            return;
        }
        // Latin-1 keeps every byte as one char, so the files come back out unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (filename.find()) {
                files.put(Paths.get(filename.group(1)).getFileName().toString(), value);
                fields.put(name.group(1), filename.group(1));
            } else {
                fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        if (fields.get("package") == null || fields.get("package").isEmpty()) {
            send(exchange, 400, "{\"error\":\"package is required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path folder = folder(fields.get("package"));
        Files.createDirectories(folder);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Files.write(folder(fields.get("package") + "/" + file.getKey()), file.getValue());
        }
        byte[] record = new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8);
        Files.write(folder.resolve("app.json"), record);
        send(exchange, 200, record);
    }

    /** A path inside the data folder; any other is refused. */
    private Path folder(String relative) {
        Path path = data.resolve(relative == null ? "" : relative).normalize();
        if (relative == null || relative.isEmpty() || !path.startsWith(data)) {
            throw new IllegalArgumentException("not in the data folder: " + relative);
        }
        return path;
    }

    private void file(HttpExchange exchange, Path path) throws IOException {
        if (Files.isRegularFile(path)) {
            exchange.getResponseHeaders().add("Content-Type", path.toString().endsWith(".json") ? "application/json" : "application/octet-stream");
            send(exchange, 200, Files.readAllBytes(path));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
