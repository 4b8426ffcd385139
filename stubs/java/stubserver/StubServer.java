/*
 * Stand-in for the app's backend API server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver + gson) that serves every NetConfig endpoint under /api on 127.0.0.1 and
 * does the work on its own in-memory store (see Api). Port: system property "movecar.port"
 * (default 8080). Uploaded files are served back under /files/<name>, solid placeholder images
 * under /img/<rrggbb>.png, and small HTML pages under /share/<tid> and /page/<key>.
 * Start: main(String[]) or, in-process, StubServer.start().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StubServer {
    /** JVM-global marker: the port of the server already running in this JVM. */
    public static final String MARKER = "movecar.stubserver.port";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Api api;
    private static File fileDir;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api");
        Thread.currentThread().join();
    }

    /**
     * Starts the server on 127.0.0.1 at the port of "movecar.port" (0 = any free port) and returns
     * the port. Does nothing but return the port when a server already runs in this JVM.
     */
    public static synchronized int start() {
        String running = System.getProperty(MARKER);
        if (running != null) {
            return Integer.parseInt(running);
        }
        try {
            api = new Api();
            fileDir = Files.createTempDirectory("movecar-files").toFile();
            int port = Integer.parseInt(System.getProperty("movecar.port", "8080"));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the dispatcher thread is a daemon too and the
            // server never keeps a finished JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            int actual = server.getAddress().getPort();
            System.setProperty(MARKER, String.valueOf(actual));
            return actual;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + System.getProperty(MARKER));
            if (path.startsWith("/api/")) {
                Req r = new Req(base);
                parseForm(ex.getRequestURI().getRawQuery(), r.p);
                readBody(ex, r);
                Object out = api.call(path.substring(4), r);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                File f = new File(fileDir, new File(path.substring(7)).getName());
                if (f.isFile()) {
                    String n = f.getName().toLowerCase();
                    String type = n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg";
                    send(ex, 200, type, Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.matches("/img/[0-9a-fA-F]{6}\\.png")) {
                send(ex, 200, "image/png", solidPng(Integer.parseInt(path.substring(5, 11), 16)));
            } else if (path.startsWith("/share/") || path.startsWith("/page/")) {
                String html = api.html(path);
                send(ex, html != null ? 200 : 404, "text/html; charset=utf-8",
                        (html != null ? html : "not found").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Merges the body fields (urlencoded or multipart) into the request; files are kept. */
    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            put(into, k, v);
        }
    }

    /** A repeated key keeps its non-empty value (one params object may be sent twice). */
    private static void put(Map<String, String> into, String k, String v) {
        if (!v.isEmpty() || !into.containsKey(k)) {
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, byte[] delim, Req r) throws IOException {
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) {
                    String ext = filename.lastIndexOf('.') >= 0 ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : "";
                    if (!ext.matches("\\.[a-z0-9]{1,5}")) {
                        ext = ".jpg";
                    }
                    File f = new File(fileDir, UUID.randomUUID().toString().replace("-", "") + ext);
                    Files.write(f.toPath(), java.util.Arrays.copyOfRange(body, dataStart, dataEnd));
                    r.files.put(name, f.getName());
                } else {
                    put(r.p, name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] solidPng(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One API request: its merged text fields, its uploaded files and the server's base URL. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> files = new HashMap<>();
        final String base;

        Req(String base) {
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Double d(String... keys) {
            for (String k : keys) {
                try {
                    return Double.valueOf(s(k));
                } catch (NumberFormatException ignored) {
                    // try the next spelling
                }
            }
            return null;
        }

        /** Absolute URL of a server-relative path (refdata pictures, stored files). */
        String abs(String rel) {
            return rel == null || rel.isEmpty() || rel.startsWith("http") ? (rel == null ? "" : rel) : base + "/" + rel;
        }

        /** URL of the uploaded file of this field, or null. */
        String file(String field) {
            String n = files.get(field);
            return n == null ? null : abs("files/" + n);
        }

        /** URLs of the files prefix0..prefix(max-1) that were actually sent. */
        java.util.List<String> files(String prefix, int max) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (int k = 0; k < max; k++) {
                String u = file(prefix + k);
                if (u != null) {
                    out.add(u);
                }
            }
            return out;
        }
    }
}
