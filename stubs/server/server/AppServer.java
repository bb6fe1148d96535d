/*
 * Stand-in for the app's server, which cannot be had here: a small working replacement on the
 * JDK's HTTP server, bound to 127.0.0.1 only. It answers the JSON paths of
 * core.net.ApiRequest (under the service url it hands out at sign-in, /api/<activation-id>/),
 * the XML commands of the delivery queue (DeliveryQueue.ashx, or a command name as the path) with
 * the issue download, and page and image urls (/img/..., placeholder PNGs). Answers are computed
 * from the data set in stubs/server/data and from the request; changes live for the run.
 *
 * Start: java -cp <classes>:gson-2.11.0.jar server.AppServer [port] [data dir]
 * (or -Dserver.port=..., -Dserver.data=...); port 0 takes a free port. Tests call start(0, dir).
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class AppServer {

    final Data data;
    final HttpServer http;
    final JsonApi json;
    final DeliveryQueue queue;
    private final Map<String, Integer> commandCounts = new java.util.concurrent.ConcurrentHashMap<>();

    private AppServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        this.json = new JsonApi(this);
        this.queue = new DeliveryQueue(this);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) over the data set in dataDir. */
    public static AppServer start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer server = new AppServer(http, new Data(dataDir));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    /** How many times the XML command, or the JSON call under its url path as asked (/api/<activation id>/<path>), was asked for in this run. */
    public int requests(String command) {
        return commandCounts.getOrDefault(command, 0);
    }

    void counted(String command) {
        commandCounts.merge(command, 1, Integer::sum);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root every url is built on, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The service url handed out for a device: JSON paths and XML commands are sent under it. */
    public String serviceUrl(String activationId) {
        return baseUrl() + "api/" + activationId + "/";
    }

    /** The delivery queue url, the place the app's server_path ("services") points at. */
    public String deliveryQueueUrl() {
        return baseUrl() + "services/DeliveryQueue.ashx";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "0"));
        Path dir = Paths.get(args.length > 1 ? args[1] : System.getProperty("server.data", "stubs/server/data"));
        AppServer server = start(port, dir);
        System.out.println("App server on " + server.baseUrl());
        System.out.println("delivery queue: " + server.deliveryQueueUrl());
        System.out.println("service url of activation act-7001-phone: " + server.serviceUrl("act-7001-phone"));
    }

    /** One request: method, path below the service url, parameters (query and form), body, caller. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        String body = "";
        String contentType = "";
        /** The caller's account (null for a device without account) and device, when known. */
        JsonObject account, device;

        String param(String name) {
            for (Map.Entry<String, String> e : params.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp text(int status, String type, String text) {
            return new Resp(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            req.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            req.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (req.contentType.startsWith("application/x-www-form-urlencoded")) parseQuery(req.body, req.params);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) caller(req, auth.substring(7).trim());
            synchronized (data) {
                resp = route(req, rawPath);
            }
        } catch (Exception e) {
            resp = Resp.text(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private void caller(Req req, String key) {
        JsonObject[] found = data.device(key);
        if (found != null) {
            req.account = found[0];
            req.device = found[1];
        }
    }

    private Resp route(Req req, String rawPath) throws Exception {
        String path = decode(rawPath.replace("+", "%2B"));
        if (path.startsWith("/img/") || path.equals("/img") || path.startsWith("/gifts-images/")) return image(req);
        if (path.startsWith("/api/")) {
            String rest = path.substring(5);
            int slash = rest.indexOf('/');
            String first = slash < 0 ? rest : rest.substring(0, slash);
            // the activation id the service url carries; one no longer known leaves the caller unknown
            if (data.device(first) != null || first.startsWith("act-")) {
                caller(req, first);
                rest = slash < 0 ? "" : rest.substring(slash + 1);
            }
            path = "/" + rest;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("DeliveryQueue.ashx")) return queue.handle(req, req.param("command"));
        String last = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        if (DeliveryQueue.COMMANDS.contains(last)) return queue.handle(req, last);
        // the app's XML envelope posted to the service url itself names its command inside
        if (last.isEmpty() && req.body != null && req.body.trim().startsWith("<")) return queue.handle(req, null);
        req.path = p;
        counted(rawPath);
        return json.handle(req);
    }

    // ---- page and image urls: plain placeholder PNGs of the asked size ----

    /** The pages' size in the data set's layouts (layout.xml rect, pagesmetadata). */
    static final int PAGE_WIDTH = 1000, PAGE_HEIGHT = 1400;
    private static final int[] PAGE_COLOURS = {0xF4E1C1, 0xC9E4F2, 0xD6EFC7, 0xF2CFD8, 0xE3D7F2, 0xF2EFC2, 0xC8EDE6, 0xE6DDCF};

    /**
     * The image the get-thumbnail-urls patterns name, as the app fills them (PageImageUrlResolver):
     * width and height as asked, one alone keeps the page's proportions, else scale is a percentage
     * of the page, else 300 wide; cid, date, version, key or file and page pick the placeholder.
     */
    private Resp image(Req req) {
        int w = dimension(req, "width", "w"), h = dimension(req, "height", "h");
        if (w == 0 && h == 0) {
            int scale = dimension(req, "scale");
            w = scale > 0 ? PAGE_WIDTH * scale / 100 : 300;
        }
        if (w == 0) w = Math.max(1, h * PAGE_WIDTH / PAGE_HEIGHT);
        if (h == 0) h = Math.max(1, w * PAGE_HEIGHT / PAGE_WIDTH);
        int page = dimension(req, "page");
        StringBuilder issue = new StringBuilder();
        for (String n : new String[]{"cid", "date", "version", "key", "file"}) issue.append(req.param(n)).append('/');
        return new Resp(200, "image/png", pagePng(Math.min(w, 2000), Math.min(h, 2000), issue.toString(), Math.max(page, 1)));
    }

    /** The first of the named values that is a positive number, else 0. */
    private static int dimension(Req req, String... names) {
        for (String n : names) {
            String v = req.param(n);
            if (v != null && v.matches("\\d{1,4}") && Integer.parseInt(v) > 0) return Integer.parseInt(v);
        }
        return 0;
    }

    /** A page's placeholder: a light colour by page number, tinted by issue, with a mark per page number (up to 40). */
    static byte[] pagePng(int w, int h, String issue, int page) {
        return png(w, h, PAGE_COLOURS[(page - 1) % PAGE_COLOURS.length] ^ (issue.hashCode() & 0x0F0F0F), Math.min(page, 40));
    }

    /** A one-colour PNG with a grey frame and marks dark squares in rows from the top left: signature, IHDR, IDAT (deflated rows), IEND. */
    static byte[] png(int w, int h, int rgb, int marks) {
        int size = Math.max(2, w / 25), step = size * 3 / 2, perRow = Math.max(1, (w - size) / step);
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);
            for (int x = 0; x < w; x++) {
                boolean frame = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
                int mx = (x - size) / step, my = (y - size) / step;
                boolean mark = x >= size && y >= size && (x - size) % step < size && (y - size) % step < size
                        && mx < perRow && my * perRow + mx < marks;
                int c = frame ? 0x808080 : mark ? 0x303030 : rgb;
                raw[row + 1 + x * 3] = (byte) (c >> 16);
                raw[row + 2 + x * 3] = (byte) (c >> 8);
                raw[row + 3 + x * 3] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---- helpers ----

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
