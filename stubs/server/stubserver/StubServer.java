/*
 * STAND-IN SERVER, not part of the app. The app talks to https://api.portal.example (RestClient_
 * and the okhttp uploads in FNSDataSource) and loads avatars and media from other .example host
 * names; that server can't be had, so this small HTTPS server (JDK com.sun.net.httpserver plus
 * Jackson) answers in its place. It keeps its state in memory, seeded from stubs/data.json (see
 * Store for the endpoints and answers). stubs/hosts maps every host name the code uses to
 * 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts), so no URL in the app changes.
 *
 * System properties: stub.port (default 443), stub.keystore (default target/stub-server.p12:
 * PKCS12, alias stub, password changeit), stub.data (default stubs/data.json).
 * Each request is logged on one line to stdout.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static boolean started;
    private static Store store;

    private StubServer() {
    }

    /** Loads the seed and starts the HTTPS server, once per JVM. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            // Robolectric may load this class in more than one class loader; the MBean marks the JVM-wide instance.
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("stubserver:type=StubServer");
            if (!mbs.isRegistered(name)) {
                store = new Store(Paths.get(System.getProperty("stub.data", "stubs/data.json")));
                start(Integer.parseInt(System.getProperty("stub.port", "443")));
                Runnable reset = () -> store.load();
                mbs.registerMBean(new StandardMBean(reset, Runnable.class), name);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /** Drops all state (sessions included) and reloads the seed. */
    public static synchronized void reset() {
        ensureStarted();
        try {
            ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("stubserver:type=StubServer"), "run", null, null);
        } catch (Exception e) {
            throw new IllegalStateException("stub server reset failed: " + e, e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("[stub] listening on 127.0.0.1:" + System.getProperty("stub.port", "443"));
        new CountDownLatch(1).await();
    }

    private static void start(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore", "target/stub-server.p12")))) {
            ks.load(in, PASSWORD);
        }
        // The default TLS provider: under Robolectric that is Conscrypt, with which SunJSSE fails to set up
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so the server's dispatcher thread is a daemon too
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    private static void handle(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        Resp resp;
        try {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
            resp = store.handle(req);
        } catch (Throwable t) {
            t.printStackTrace();
            resp = Resp.json(200, Store.m("status", "999", "message", "Server error: " + t));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) {
                ex.getResponseBody().write(resp.body);
            }
        } catch (Exception e) {
            resp.note += " (write failed: " + e + ")";
        } finally {
            ex.close();
        }
        System.out.println("[stub] " + (line.length() > 140 ? line.substring(0, 140) + "..." : line) + " -> " + resp.code + resp.note);
    }

    /** An answer: HTTP code, content type, body, and a note for the log line. */
    static final class Resp {
        private static final ObjectMapper JSON = new ObjectMapper();
        final int code;
        final String type;
        final byte[] body;
        String note = "";

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Resp json(int code, Map<String, Object> value) {
            try {
                Resp r = new Resp(code, "application/json;charset=UTF-8", JSON.writeValueAsBytes(value));
                if (value.get("status") != null && !"".equals(value.get("status"))) {
                    r.note = " status=" + value.get("status");
                }
                return r;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A multipart/form-data part. */
    static final class Part {
        String name;
        String filename;
        String type = "";
        byte[] data;

        boolean isVideo() {
            return type.contains("video") || (filename != null && filename.toLowerCase().endsWith(".mp4"));
        }
    }

    /** A request as the store sees it. */
    static final class Req {
        private static final ObjectMapper JSON = new ObjectMapper();
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;
        private List<Part> parts;

        Req(String method, URI uri, Headers headers, byte[] body) {
            this.method = method;
            this.path = uri.getPath();
            this.headers = headers;
            this.body = body;
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    if (!kv.isEmpty()) {
                        int i = kv.indexOf('=');
                        query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
                    }
                }
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        /** Query parameter, "" when absent. */
        String q(String name) {
            return query.getOrDefault(name, "");
        }

        /** Header value (as UTF-8), or null. */
        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? null : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /** The okhttp calls in FNSDataSource (as against RestTemplate's Apache client). */
        boolean okhttp() {
            String ua = headers.getFirst("User-Agent");
            return ua != null && ua.toLowerCase().startsWith("okhttp");
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonNode json() {
            return parseJson(text());
        }

        static JsonNode parseJson(String s) {
            try {
                JsonNode n = s == null || s.isBlank() ? null : JSON.readTree(s);
                return n == null ? MissingNode.getInstance() : n;
            } catch (Exception e) {
                return MissingNode.getInstance();
            }
        }

        boolean multipart() {
            String ct = headers.getFirst("Content-Type");
            return ct != null && ct.toLowerCase().startsWith("multipart/");
        }

        List<Part> parts() {
            if (parts == null) {
                parts = multipart() ? parseMultipart(headers.getFirst("Content-Type"), body) : new ArrayList<>();
            }
            return parts;
        }

        /** Text field of a multipart body, or null. */
        String field(String name) {
            for (Part p : parts()) {
                if (p.filename == null && name.equals(p.name)) {
                    return new String(p.data, StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        /** First file part with that name (any name when null), or null. */
        Part file(String name) {
            for (Part p : parts()) {
                if (p.filename != null && (name == null || name.equals(p.name))) {
                    return p;
                }
            }
            return null;
        }

        List<Part> files() {
            List<Part> l = new ArrayList<>();
            for (Part p : parts()) {
                if (p.filename != null) {
                    l.add(p);
                }
            }
            return l;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_PARAM = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            return parts;
        }
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            Part p = new Part();
            for (String h : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = DISPOSITION_PARAM.matcher(h);
                    while (m.find()) {
                        if (m.group(1).equals("name")) {
                            p.name = m.group(2);
                        } else {
                            p.filename = m.group(2);
                        }
                    }
                } else if (lower.startsWith("content-type:")) {
                    p.type = lower.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
