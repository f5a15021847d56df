package tweetservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the tweet service: an HTTP server on 127.0.0.1 and a free port that serves a
 * folder. GET /1.1/statuses/show.json?id=ID answers the v1.1 status JSON whose video variants are
 * the files ID_&lt;bitrate&gt;.mp4 (or .m3u8) in the folder, or 404 with an errors body when there
 * are none; GET /NAME answers the bytes of that file.
 */
public class TweetServiceStub {
    private final HttpServer server;
    private final File folder;

    public TweetServiceStub(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to use as the service's base, such as http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Every method is served without authentication; the tweet service's v1.1 endpoints need an
     * OAuth-signed GET.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            // Only a query that starts with id= works, and any parameter after it stays in the id;
            // the service takes its parameters in any order.
            if (path.equals("/1.1/statuses/show.json") && query != null && query.startsWith("id=")) {
                JSONObject status = status(query.substring(3));
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                send(exchange, status == null ? 404 : 200, (status == null
                        ? "{\"errors\":[{\"code\":144,\"message\":\"No status found with that ID.\"}]}"
                        : status.toString()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(folder, path.substring(1));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private JSONObject status(String id) throws JSONException {
        JSONArray variants = new JSONArray();
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (!name.startsWith(id + "_") || !name.contains(".")) {
                continue;
            }
            String bitrate = name.substring(id.length() + 1, name.lastIndexOf('.'));
            boolean mp4 = name.endsWith(".mp4");
            if (!bitrate.matches("\\d+") || !(mp4 || name.endsWith(".m3u8"))) {
                continue;
            }
            variants.put(new JSONObject()
                    .put("bitrate", Long.parseLong(bitrate))
                    .put("content_type", mp4 ? "video/mp4" : "application/x-mpegURL")
                    .put("url", url() + "/" + name));
        }
        if (variants.length() == 0) {
            return null;
        }
        JSONObject media = new JSONObject()
                .put("media_url_https", url() + "/" + id + ".jpg")
                .put("video_info", new JSONObject().put("variants", variants));
        // Only id_str and the media fields are given, where the service's status also carries
        // text, user and more.
        return new JSONObject()
                .put("id_str", id)
                .put("extended_entities", new JSONObject().put("media", new JSONArray().put(media)));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
