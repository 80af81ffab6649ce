// Stand-in for the Google Drive v3 server: a small local HTTP server for the calls the app makes.
package drive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Serves, under {@code rootUrl()}, the Drive v3 calls the app makes, keeping the files in memory:
 * <ul>
 * <li>{@code POST upload/drive/v3/files?uploadType=multipart|resumable|media} (files.create with
 * media; resumable sessions continue with {@code PUT} on the returned Location),</li>
 * <li>{@code POST drive/v3/files} (files.create, metadata only),</li>
 * <li>{@code GET drive/v3/files?q=..&spaces=..&orderBy=..} (files.list),</li>
 * <li>{@code GET drive/v3/files/ID[?alt=media]} (files.get, with Range),</li>
 * <li>{@code DELETE drive/v3/files/ID} (files.delete).</li>
 * </ul>
 * The Drive client is pointed here by the system property {@code drive.root.url} (see the app's
 * Tasks.DriveEndpoint). Run alone: {@code java drive.LocalDriveServer [port]}.
 */
public final class LocalDriveServer {

    /** One stored file. */
    public static final class StoredFile {
        public final String id;
        public String name;
        public String mimeType;
        public final List<String> parents = new ArrayList<>();
        public final long created;
        public long modified;
        public byte[] content = new byte[0];
        public boolean trashed;

        StoredFile(String id, long created) {
            this.id = id;
            this.created = created;
            this.modified = created;
        }
    }

    private static final class UploadSession {
        final JsonObject metadata;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        UploadSession(JsonObject metadata) {
            this.metadata = metadata;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, UploadSession> sessions = new ConcurrentHashMap<>();
    private final AtomicLong clock = new AtomicLong();
    private final Gson gson = new Gson();

    private LocalDriveServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 and the given port (0 = any free port). */
    public static LocalDriveServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalDriveServer drive = new LocalDriveServer(httpServer);
        httpServer.createContext("/", drive::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LocalDriveServer");
            t.setDaemon(true);
            return t;
        }));
        httpServer.start();
        return drive;
    }

    /** Starts the server and sets the system property that points the app's Drive client at it. */
    public static LocalDriveServer startAndUse() throws IOException {
        LocalDriveServer drive = start(0);
        System.setProperty("drive.root.url", drive.rootUrl());
        return drive;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        LocalDriveServer drive = start(port);
        System.out.println("Local Drive server at " + drive.rootUrl());
        Thread.currentThread().join();
    }

    /** The root URL to give Drive.Builder.setRootUrl. */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored files (not trashed), oldest first. */
    public List<StoredFile> files() {
        List<StoredFile> list = new ArrayList<>();
        for (StoredFile f : files.values()) {
            if (!f.trashed) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparingLong(f -> f.created));
        return list;
    }

    public void clear() {
        files.clear();
        sessions.clear();
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            // The client may tunnel PATCH/PUT as POST with this header.
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }

            if (path.startsWith("/upload/drive/v3/files")) {
                handleUpload(ex, method, path, query);
            } else if (path.equals("/drive/v3/files") || path.equals("/drive/v3/files/")) {
                if ("GET".equals(method)) {
                    handleList(ex, query);
                } else if ("POST".equals(method)) {
                    JsonObject meta = readJson(ex);
                    StoredFile f = create(meta, new byte[0]);
                    sendJson(ex, 200, toJson(f));
                } else {
                    sendError(ex, 405, "Method not allowed");
                }
            } else if (path.startsWith("/drive/v3/files/")) {
                String id = URLDecoder.decode(path.substring("/drive/v3/files/".length()), "UTF-8");
                StoredFile f = files.get(id);
                if (f == null || f.trashed) {
                    drain(ex);
                    sendError(ex, 404, "File not found: " + id);
                    return;
                }
                if ("GET".equals(method)) {
                    if ("media".equals(query.get("alt"))) {
                        sendMedia(ex, f);
                    } else {
                        sendJson(ex, 200, toJson(f));
                    }
                } else if ("DELETE".equals(method)) {
                    files.remove(id);
                    drain(ex);
                    ex.sendResponseHeaders(204, -1);
                } else if ("PATCH".equals(method)) {
                    JsonObject meta = readJson(ex);
                    applyMetadata(f, meta);
                    f.modified = now();
                    sendJson(ex, 200, toJson(f));
                } else {
                    sendError(ex, 405, "Method not allowed");
                }
            } else {
                drain(ex);
                sendError(ex, 404, "Not found: " + path);
            }
        } catch (Exception e) {
            sendError(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void handleUpload(HttpExchange ex, String method, String path, Map<String, String> query)
            throws IOException {
        String uploadType = query.get("uploadType");
        if ("resumable".equals(uploadType)) {
            String sessionId = query.get("upload_id");
            if (sessionId == null) {
                // Session start: the body is the metadata; the Location header names the session.
                JsonObject meta = readJson(ex);
                String newId = UUID.randomUUID().toString();
                sessions.put(newId, new UploadSession(meta));
                String host = "http://127.0.0.1:" + server.getAddress().getPort();
                ex.getResponseHeaders().add("Location",
                        host + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + newId);
                ex.sendResponseHeaders(200, -1);
                return;
            }
            UploadSession session = sessions.get(sessionId);
            if (session == null) {
                drain(ex);
                sendError(ex, 404, "No upload session " + sessionId);
                return;
            }
            byte[] chunk = body(ex);
            session.data.write(chunk);
            long total = -1;
            String range = ex.getRequestHeaders().getFirst("Content-Range");
            if (range != null) {
                Matcher m = Pattern.compile("/(\\d+)").matcher(range);
                if (m.find()) {
                    total = Long.parseLong(m.group(1));
                }
            }
            if (total >= 0 && session.data.size() < total) {
                // Incomplete: tell the client what has arrived.
                if (session.data.size() > 0) {
                    ex.getResponseHeaders().add("Range", "bytes=0-" + (session.data.size() - 1));
                }
                ex.sendResponseHeaders(308, -1);
                return;
            }
            sessions.remove(sessionId);
            StoredFile f = create(session.metadata, session.data.toByteArray());
            sendJson(ex, 200, toJson(f));
        } else if ("multipart".equals(uploadType)) {
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = body(ex);
            List<byte[]> parts = splitMultipart(body, boundaryOf(contentType));
            JsonObject meta = parts.size() > 0
                    ? JsonParser.parseString(new String(parts.get(0), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            byte[] media = parts.size() > 1 ? parts.get(1) : new byte[0];
            StoredFile f = create(meta, media);
            sendJson(ex, 200, toJson(f));
        } else {
            // uploadType=media: the body is the content.
            byte[] body = body(ex);
            StoredFile f = create(new JsonObject(), body);
            sendJson(ex, 200, toJson(f));
        }
    }

    private void handleList(HttpExchange ex, Map<String, String> query) throws IOException {
        String q = query.get("q");
        String spaces = query.get("spaces");
        List<StoredFile> result = new ArrayList<>();
        for (StoredFile f : files()) {
            boolean inAppData = f.parents.contains("appDataFolder");
            boolean spaceOk = spaces == null
                    ? !inAppData
                    : (spaces.contains("appDataFolder") && inAppData) || (spaces.contains("drive") && !inAppData);
            if (spaceOk && matches(f, q)) {
                result.add(f);
            }
        }
        String orderBy = query.get("orderBy");
        if (orderBy != null) {
            String key = orderBy.split(",")[0].trim();
            boolean desc = key.endsWith(" desc");
            String field = key.replace(" desc", "").trim();
            Comparator<StoredFile> c;
            if (field.equals("name")) {
                c = Comparator.comparing(f -> f.name == null ? "" : f.name);
            } else if (field.equals("modifiedTime")) {
                c = Comparator.comparingLong(f -> f.modified);
            } else {
                c = Comparator.comparingLong(f -> f.created);
            }
            result.sort(desc ? c.reversed() : c);
        }
        String pageSize = query.get("pageSize");
        if (pageSize != null) {
            int n = Integer.parseInt(pageSize);
            if (result.size() > n) {
                result = new ArrayList<>(result.subList(0, n));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("kind", "drive#fileList");
        out.addProperty("incompleteSearch", false);
        JsonArray array = new JsonArray();
        for (StoredFile f : result) {
            array.add(toJson(f));
        }
        out.add("files", array);
        sendJson(ex, 200, out);
    }

    /** The q terms joined by "and": name contains/=, 'x' in parents, trashed =, mimeType =. */
    private static boolean matches(StoredFile f, String q) {
        if (q == null || q.trim().isEmpty()) {
            return !f.trashed;
        }
        boolean trashedChecked = false;
        for (String term : q.split("(?i)\\s+and\\s+")) {
            term = term.trim();
            Matcher m;
            if ((m = Pattern.compile("(?i)^name\\s+contains\\s+'(.*)'$").matcher(term)).matches()) {
                if (f.name == null || !f.name.contains(unescape(m.group(1)))) {
                    return false;
                }
            } else if ((m = Pattern.compile("(?i)^name\\s*(=|!=)\\s*'(.*)'$").matcher(term)).matches()) {
                boolean eq = unescape(m.group(2)).equals(f.name);
                if (m.group(1).equals("=") != eq) {
                    return false;
                }
            } else if ((m = Pattern.compile("(?i)^'(.*)'\\s+in\\s+parents$").matcher(term)).matches()) {
                if (!f.parents.contains(unescape(m.group(1)))) {
                    return false;
                }
            } else if ((m = Pattern.compile("(?i)^mimeType\\s*(=|!=)\\s*'(.*)'$").matcher(term)).matches()) {
                boolean eq = unescape(m.group(2)).equals(f.mimeType);
                if (m.group(1).equals("=") != eq) {
                    return false;
                }
            } else if ((m = Pattern.compile("(?i)^trashed\\s*=\\s*(true|false)$").matcher(term)).matches()) {
                trashedChecked = true;
                if (Boolean.parseBoolean(m.group(1).toLowerCase(Locale.ROOT)) != f.trashed) {
                    return false;
                }
            }
        }
        return trashedChecked || !f.trashed;
    }

    private static String unescape(String s) {
        return s.replace("\\'", "'").replace("\\\\", "\\");
    }

    private StoredFile create(JsonObject meta, byte[] content) {
        StoredFile f = new StoredFile(UUID.randomUUID().toString().replace("-", ""), now());
        f.name = "Untitled";
        applyMetadata(f, meta);
        if (f.parents.isEmpty()) {
            f.parents.add("root");
        }
        f.content = content;
        files.put(f.id, f);
        return f;
    }

    private static void applyMetadata(StoredFile f, JsonObject meta) {
        if (meta == null) {
            return;
        }
        if (meta.has("name") && !meta.get("name").isJsonNull()) {
            f.name = meta.get("name").getAsString();
        }
        if (meta.has("mimeType") && !meta.get("mimeType").isJsonNull()) {
            f.mimeType = meta.get("mimeType").getAsString();
        }
        if (meta.has("parents") && meta.get("parents").isJsonArray()) {
            f.parents.clear();
            for (JsonElement e : meta.getAsJsonArray("parents")) {
                f.parents.add(e.getAsString());
            }
        }
        if (meta.has("trashed") && !meta.get("trashed").isJsonNull()) {
            f.trashed = meta.get("trashed").getAsBoolean();
        }
    }

    /** Strictly increasing times, so files created in one millisecond still sort by order. */
    private long now() {
        long t = System.currentTimeMillis();
        return clock.updateAndGet(prev -> Math.max(prev + 1, t));
    }

    private static JsonObject toJson(StoredFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#file");
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("mimeType", f.mimeType == null ? "application/octet-stream" : f.mimeType);
        JsonArray parents = new JsonArray();
        for (String p : f.parents) {
            parents.add(p);
        }
        o.add("parents", parents);
        o.addProperty("createdTime", rfc3339(f.created));
        o.addProperty("modifiedTime", rfc3339(f.modified));
        // Drive sends the size as a string (int64 in JSON).
        o.addProperty("size", String.valueOf(f.content.length));
        o.addProperty("trashed", f.trashed);
        return o;
    }

    private static String rfc3339(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private void sendMedia(HttpExchange ex, StoredFile f) throws IOException {
        drain(ex);
        byte[] content = f.content;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().add("Content-Type", f.mimeType == null ? "application/octet-stream" : f.mimeType);
        if (range != null && content.length > 0) {
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (m.find()) {
                long start = Long.parseLong(m.group(1));
                long end = m.group(2).isEmpty() ? content.length - 1 : Long.parseLong(m.group(2));
                end = Math.min(end, content.length - 1);
                if (start <= end) {
                    int len = (int) (end - start + 1);
                    ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
                    ex.sendResponseHeaders(206, len);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(content, (int) start, len);
                    }
                    return;
                }
            }
        }
        ex.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(content);
            }
        }
    }

    private void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        try {
            sendJson(ex, code, out);
        } catch (IOException | RuntimeException ignored) {
            // Headers already sent.
        }
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        byte[] body = body(ex);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The request body, un-gzipped when the client compressed it (the Drive client does). */
    private static byte[] body(HttpExchange ex) throws IOException {
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        InputStream in = ex.getRequestBody();
        if (encoding != null && encoding.toLowerCase(Locale.ROOT).contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        return readAll(in);
    }

    private static void drain(HttpExchange ex) throws IOException {
        body(ex);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static String boundaryOf(String contentType) {
        if (contentType != null) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "";
    }

    /** The bodies of a multipart/related body's parts, headers removed. */
    private static List<byte[]> splitMultipart(byte[] body, String boundary) {
        List<byte[]> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // Part = CRLF headers CRLF CRLF content CRLF.
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            int contentStart = headerEnd + 4;
            int contentEnd = next;
            if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
                contentEnd -= 2;
            }
            byte[] part = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, part, 0, part.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
