// Stand-in for the app's backend server: http :80 and https :443 on loopback for all backend host names.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend server: the API under /Api/... at every backend host name (riji.example,
 * api.example, forum.example, diary.example, app.example, api.service.example) and the images at every host
 * (media.example, images.example, ...), over http on port 80 and https on 443, bound to loopback.
 * Run alone with {@code main}, or in-process with {@link #start()}. Host names resolve through stubs/hosts
 * ({@code -Djdk.net.hosts.file=stubs/hosts}); the TLS key store target/stub-server.p12 is made with keytool.
 */
public class StubServer {
    public static final String[] HOSTS = {"riji.example", "api.example", "forum.example", "diary.example", "app.example",
            "api.service.example", "media.example", "images.example"};
    public static final String KEY_STORE = "target/stub-server.p12", PASSWORD = "changeit";
    private static StubServer instance;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The in-memory data behind every answer. */
    public final Store store;
    private final Api api;
    private final Map<String, byte[]> placeholders = new HashMap<>();

    /** Starts the server once in this JVM (later calls return the same one). */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stub server on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    private StubServer() throws Exception {
        store = new Store("stubs/seed.json");
        api = new Api(store);
        makeKeyStore();
        HttpHandler handler = this::handle;
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /** Makes the self-signed key store for all host names with the JDK's keytool, if it is missing. */
    private static void makeKeyStore() throws Exception {
        File f = new File(KEY_STORE);
        if (f.exists()) return;
        f.getAbsoluteFile().getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        for (String h : HOSTS) san.append(",dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-storetype", "PKCS12", "-keystore", KEY_STORE,
                "-storepass", PASSWORD, "-keypass", PASSWORD, "-dname", "CN=api.example", "-ext", san.toString())
                .inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.toLowerCase().startsWith("/api/")) {
                if (path.equalsIgnoreCase("/Api/App/privacy")) {
                    send(ex, 200, "text/html; charset=utf-8", api.privacy().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                synchronized (store) {
                    if (store.failing.contains(path.toLowerCase())) {
                        send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), params);
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type, params, files);
                else form(new String(body, StandardCharsets.ISO_8859_1), params);
                Map<String, Object> reply = api.call(path, params, files);
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply == null
                        ? Api.m("status", 0, "message", "接口不存在", "data", "") : reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] img;
            synchronized (store) {
                img = store.images.get(path);
            }
            if (img != null) send(ex, 200, "image/jpeg", img);
            else if (path.startsWith("/seed/")) send(ex, 200, "image/png", placeholder(path));
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds URL-encoded pairs (query or form body); empty names are ignored, and a "?" left before a name. */
    private static void form(String s, Map<String, String> params) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").replaceFirst("^\\?+", "");
            if (!k.isEmpty()) params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Parses a multipart/form-data body: file parts go to files, the others to params. */
    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String b = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + b;
        for (int at = all.indexOf(delim); at >= 0; ) {
            int start = at + delim.length(), next = all.indexOf("\r\n" + delim, start);
            if (next < 0 || all.startsWith("--", start)) break;
            int head = all.indexOf("\r\n\r\n", start);
            String headers = all.substring(start, head), name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = all.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.toLowerCase().contains("filename=")) files.put(name, data);
            else if (!name.isEmpty()) params.put(name, new String(data, StandardCharsets.UTF_8));
            at = next + 2;
        }
    }

    /** A small solid PNG, its colour taken from the path, for the seed's pictures. */
    private synchronized byte[] placeholder(String path) throws IOException {
        byte[] png = placeholders.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholders.put(path, png = out.toByteArray());
        }
        return png;
    }
}
