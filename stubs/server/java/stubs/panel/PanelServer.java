/*
 * Stand-in: the IPTV panel the app talks to (a server that can't be had here). A small local HTTP
 * server on 127.0.0.1 for player_api.php and its actions, the stream paths
 * /live|/movie|/series/<user>/<pass>/<id>.<ext>, the app update and speed-test files and the TMDB
 * calls. Accounts, catalogue and EPG come from stubs/server/data (on the test class path as
 * panel/*.json); "{base}" in them stands for this server's base URL.
 */
package stubs.panel;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves a fixed test catalogue over HTTP on the loopback address. The constructor binds the
 * socket first, since baseUrl needs the bound port and load() puts it in place of {base} in each
 * JSON resource. The JSON is read once, so later edits to the files are not seen until a restart.
 * Every request goes through handle(), which picks a handler by path; player API actions and
 * stream paths first check the username and password against the accounts in panel.json. An
 * IOException ends the answer silently, other failures become a 500 carrying the exception text,
 * and each exchange is closed at the end.
 */
public final class PanelServer {
    private static final int SAMPLE_RATE = 8000, SECONDS = 20, LATEST = 10, DAY = 86400;
    private static final byte[] WAV = wav();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final JsonObject panel, live, vod, series, epg, tmdb;

    private PanelServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + port();
        panel = load("panel");
        live = load("live");
        vod = load("vod");
        series = load("series");
        epg = load("epg");
        tmdb = load("tmdb");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panel-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static PanelServer start(int port) throws IOException {
        return new PanelServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Standalone: {@code PanelServer [port]}, port 8080 by default. */
    public static void main(String[] args) throws IOException {
        PanelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Panel server at " + server.baseUrl());
    }

    private JsonObject load(String name) throws IOException {
        try (InputStream in = PanelServer.class.getResourceAsStream("/panel/" + name + ".json")) {
            if (in == null) throw new FileNotFoundException("panel/" + name + ".json is not on the class path");
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{base}", baseUrl)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String[] seg = path.split("/");
            if (path.endsWith("/player_api.php")) {
                api(ex, q);
            } else if (seg.length == 5 && Set.of("live", "movie", "series").contains(seg[1])) {
                stream(ex, seg[1], seg[2], seg[3], seg[4]);
            } else if (seg.length == 5 && path.startsWith("/t/p/")) {
                // Any TMDB image path gets a generated single-colour PNG rather than a real
                // poster; seg[3] is the size and seg[4] the file name.
                send(ex, 200, "image/png", png(seg[3], seg[4]));
            } else if (path.endsWith("/search/person")) {
                searchPerson(ex, q);
            } else if (path.equals("/update.json")) {
                json(ex, 200, panel.get("update"));
            } else if (path.equals("/update/app.apk")) {
                // The body is apk_size random bytes, not an installable package.
                send(ex, 200, "application/vnd.android.package-archive",
                        bytes(panel.getAsJsonObject("update").get("apk_size").getAsInt()));
            } else if (path.equals("/speedtest.bin") || path.equals("/__down")) {
                // Random bytes rather than a real file: 4 MiB unless a numeric bytes parameter
                // says otherwise, capped at 64 MiB.
                send(ex, 200, "application/octet-stream", bytes(Math.min(number(q.get("bytes"), 4 << 20), 64 << 20)));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        } catch (IOException e) {
            // the client went away mid-answer (a player stopping a download)
        } catch (RuntimeException | GeneralSecurityException e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    // --- player_api.php ---

    private void api(HttpExchange ex, Map<String, String> q) throws IOException, GeneralSecurityException {
        String action = q.getOrDefault("action", "");
        if (action.equals("getactivecodepass")) {
            // the password of the activation-code accounts, sealed with the app's key
            JsonObject activation = panel.getAsJsonObject("activation");
            JsonObject out = new JsonObject();
            out.addProperty("unique_password",
                    encrypt(activation.get("password").getAsString(), activation.get("key").getAsString()));
            json(ex, 200, out);
            return;
        }
        JsonObject account = account(q.get("username"), q.get("password"));
        String status = account == null ? null : status(account);
        if (account == null || (!action.isEmpty() && !"Active".equals(status))) {
            JsonObject user = new JsonObject();
            user.addProperty("auth", 0);
            JsonObject out = new JsonObject();
            out.add("user_info", user);
            json(ex, 200, out);
            return;
        }
        String category = q.get("category_id");
        JsonElement out = switch (action) {
            case "" -> login(account, status);
            case "get_live_categories" -> live.get("categories");
            case "get_live_streams" -> byCategory(live.getAsJsonArray("streams"), category);
            case "get_vod_categories" -> vod.get("categories");
            case "get_vod_streams" -> byCategory(vod.getAsJsonArray("streams"), category);
            case "get_vod_info" -> vodInfo(q.get("vod_id"));
            case "get_vod_latest" -> latest(vod.getAsJsonArray("streams"), "added");
            case "get_series_categories" -> series.get("categories");
            case "get_series" -> byCategory(series.getAsJsonArray("series"), category);
            case "get_series_info" -> series.getAsJsonObject("info").has(String.valueOf(q.get("series_id")))
                    ? series.getAsJsonObject("info").get(q.get("series_id")) : new JsonArray();
            case "get_series_latest" -> latest(series.getAsJsonArray("series"), "last_modified");
            case "get_short_epg" -> epg(q.get("stream_id"), number(q.get("limit"), 4), true);
            case "get_simple_data_table" -> epg(q.get("stream_id"), Integer.MAX_VALUE, false);
            default -> new JsonArray();
        };
        json(ex, 200, out);
    }

    private JsonObject account(String username, String password) {
        for (JsonElement e : panel.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("username").getAsString().equals(username) && a.get("password").getAsString().equals(password)) return a;
        }
        return null;
    }

    /** The stored status, except that an Active account past its exp_date is Expired. */
    private static String status(JsonObject account) {
        String status = account.get("status").getAsString();
        JsonElement exp = account.get("exp_date");
        boolean expired = exp != null && !exp.isJsonNull() && exp.getAsLong() * 1000 < System.currentTimeMillis();
        return status.equals("Active") && expired ? "Expired" : status;
    }

    private JsonObject login(JsonObject account, String status) {
        JsonObject user = account.deepCopy();
        user.addProperty("auth", 1);
        user.addProperty("status", status);
        user.addProperty("active_cons", "0");
        long now = System.currentTimeMillis();
        JsonObject server = new JsonObject();
        server.addProperty("url", "127.0.0.1");
        server.addProperty("port", String.valueOf(port()));
        server.addProperty("https_port", "");
        server.addProperty("server_protocol", "http");
        server.addProperty("rtmp_port", "");
        server.addProperty("timezone", "UTC");
        server.addProperty("timestamp_now", now / 1000);
        server.addProperty("time_now", utc(now));
        JsonObject out = new JsonObject();
        out.add("user_info", user);
        out.add("server_info", server);
        return out;
    }

    private static JsonArray byCategory(JsonArray items, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (category == null || category.equals(e.getAsJsonObject().get("category_id").getAsString())) out.add(e);
        }
        return out;
    }

    /** The newest items by a timestamp field, newest first. */
    private static JsonArray latest(JsonArray items, String field) {
        List<JsonElement> list = new ArrayList<>(items.asList());
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get(field).getAsLong(), a.getAsJsonObject().get(field).getAsLong()));
        JsonArray out = new JsonArray();
        list.stream().limit(LATEST).forEach(out::add);
        return out;
    }

    private JsonElement vodInfo(String vodId) {
        JsonObject stream = find(vod.getAsJsonArray("streams"), "stream_id", vodId);
        if (stream == null) return new JsonArray();
        JsonObject movie = new JsonObject();
        for (String key : List.of("stream_id", "name", "added", "category_id", "container_extension", "stream_icon")) {
            movie.add(key, stream.get(key));
        }
        JsonObject out = new JsonObject();
        JsonObject info = vod.getAsJsonObject("info");
        out.add("info", info.has(vodId) ? info.get(vodId) : new JsonObject());
        out.add("movie_data", movie);
        return out;
    }

    /**
     * EPG of a live stream: each channel's day in epg.json is a list of programmes by UTC start time
     * ("HH:mm", each running until the next), laid out over yesterday, today and tomorrow. The short
     * EPG is the next {@code limit} programmes not yet ended; the full one is today's and tomorrow's.
     */
    private JsonObject epg(String streamId, int limit, boolean upcoming) {
        JsonObject stream = find(live.getAsJsonArray("streams"), "stream_id", streamId);
        String channel = stream == null ? "" : stream.get("epg_channel_id").getAsString();
        JsonArray day = epg.has(channel) ? epg.getAsJsonArray(channel) : new JsonArray();
        long now = System.currentTimeMillis() / 1000, today = now - now % DAY;
        JsonArray listings = new JsonArray();
        for (long d = today - DAY; d <= today + DAY; d += DAY) {
            for (int i = 0; i < day.size() && listings.size() < limit; i++) {
                JsonObject p = day.get(i).getAsJsonObject();
                long start = d + minutes(p), end = i + 1 < day.size() ? d + minutes(day.get(i + 1).getAsJsonObject())
                        : d + DAY + minutes(day.get(0).getAsJsonObject());
                if (end <= (upcoming ? now : today)) continue;
                JsonObject e = new JsonObject();
                e.addProperty("id", String.valueOf(start));
                e.addProperty("epg_id", String.valueOf(i + 1));
                e.addProperty("title", base64(p.get("title").getAsString()));
                e.addProperty("lang", "en");
                e.addProperty("start", utc(start * 1000));
                e.addProperty("end", utc(end * 1000));
                e.addProperty("description", base64(p.get("description").getAsString()));
                e.addProperty("channel_id", channel);
                e.addProperty("start_timestamp", String.valueOf(start));
                e.addProperty("stop_timestamp", String.valueOf(end));
                if (!upcoming) e.addProperty("now_playing", start <= now && now < end ? 1 : 0);
                listings.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("epg_listings", listings);
        return out;
    }

    private static long minutes(JsonObject programme) {
        String[] hm = programme.get("start").getAsString().split(":");
        return (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60;
    }

    // --- streams, TMDB, files ---

    private void stream(HttpExchange ex, String kind, String user, String pass, String file) throws IOException {
        JsonObject account = account(user, pass);
        if (account == null || !"Active".equals(status(account))) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(UTF_8));
            return;
        }
        String id = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        Set<String> known = new HashSet<>();
        if (kind.equals("series")) {
            for (Map.Entry<String, JsonElement> info : series.getAsJsonObject("info").entrySet()) {
                for (Map.Entry<String, JsonElement> season : info.getValue().getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                    season.getValue().getAsJsonArray().forEach(e -> known.add(e.getAsJsonObject().get("id").getAsString()));
                }
            }
        } else {
            (kind.equals("live") ? live : vod).getAsJsonArray("streams")
                    .forEach(e -> known.add(e.getAsJsonObject().get("stream_id").getAsString()));
        }
        if (!known.contains(id)) {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
        } else if (panel.getAsJsonArray("failing_stream_ids").asList().stream().anyMatch(e -> e.getAsString().equals(id))) {
            send(ex, 500, "text/plain", "Stream source unavailable".getBytes(UTF_8));
        } else {
            // Every known id that is not listed as failing gets the same 20-second 440 Hz WAV
            // tone, whatever the stream kind or file extension: 8000 samples a second for 20
            // seconds.
            send(ex, 200, "audio/wav", WAV);
        }
    }

    private void searchPerson(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!tmdb.get("api_key").getAsString().equals(q.get("api_key"))) {
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("status_code", 7);
            error.addProperty("status_message", "Invalid API key: You must be granted a valid key.");
            json(ex, 401, error);
            return;
        }
        String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (JsonElement e : tmdb.getAsJsonArray("people")) {
            String name = e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && name.contains(query)) results.add(e);
        }
        JsonObject out = new JsonObject();
        out.addProperty("page", 1);
        out.add("results", results);
        // Results are never paged: page and total_pages are fixed at 1 and every match comes back
        // at once, whereas TMDB splits its results into pages.
        out.addProperty("total_pages", 1);
        out.addProperty("total_results", results.size());
        json(ex, 200, out);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Base64(IV[16] + AES-256-CBC/PKCS5(text)), the key being SHA-256 of the passphrase. */
    private static String encrypt(String text, String passphrase) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** A few seconds of a 440 Hz tone as 16-bit mono PCM WAV. */
    private static byte[] wav() {
        int samples = SAMPLE_RATE * SECONDS;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(UTF_8)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE) * 8000));
        return b.array();
    }

    /** A solid poster-shaped PNG, its width from the TMDB size ("w185"), its colour from the file name. */
    private static byte[] png(String size, String file) throws IOException {
        int width = size.startsWith("w") ? Math.min(number(size.substring(1), 185), 300) : 300;
        BufferedImage image = new BufferedImage(width, width * 3 / 2, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((file.hashCode() & 0xff) / 255f, 0.5f, 0.7f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] bytes(int size) {
        byte[] out = new byte[size];
        new Random(size).nextBytes(out);
        return out;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
