package dranomex.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Replacement for the app's backend (stand-in server): HTTP API on 127.0.0.1 (paths from the app's
 * Utils.Constants), static placeholder files, and the socket.io login-limit server.
 * By hand: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=dranomex.server.StubServer -Dexec.args=8686
 */
public class StubServer {

    private final Store store = new Store();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private HttpServer http;
    private SocketIOServer socket;
    private int socketPort;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        UserApi.register(s.routes, s.store);
        CourseApi.register(s.routes, s.store);
        CircleApi.register(s.routes, s.store);
        OrderApi.register(s.routes, s.store);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        s.http = HttpServer.create(new InetSocketAddress(local, port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        try (ServerSocket free = new ServerSocket(0, 0, local)) {
            s.socketPort = free.getLocalPort();
        }
        s.startSocket();
        s.store.db.getAsJsonObject("site").addProperty("socketAddress", s.socketUrl());
        s.store.db.getAsJsonObject("site").addProperty("baseUrl", s.url());
        JsonObject web = s.store.db.getAsJsonObject("site").getAsJsonObject("types").getAsJsonObject("web");
        web.addProperty("onlineUrl", s.url() + web.get("onlineUrl").getAsString());
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("dranomex stand-in server at " + s.url() + ", socket.io at " + s.socketUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    /** The last SMS code sent to mobile (null if none is pending). */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** The live state (users, courses, posts, ...), as seeded from seed.json and changed by requests. */
    public JsonObject state() {
        return store.db;
    }

    private void startSocket() {
        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(socketPort);
        socket = new SocketIOServer(cfg);
        socket.addEventListener("LIMIT-LOGIN", Map.class, (client, data, ack) -> {
            String room = store.db.getAsJsonObject("site").get("roomKey").getAsString() + data.get("clientid");
            client.joinRoom(room);
            JsonObject msg = Store.obj("sid", String.valueOf(data.get("sid")), "clientid", String.valueOf(data.get("clientid")),
                    "lastSystemTime", String.valueOf(data.get("lastSystemTime")), "terminal", String.valueOf(data.get("terminal")));
            socket.getRoomOperations(room).sendEvent(room, client, msg.toString());
        });
        socket.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Function<Req, JsonObject> route = routes.get(path);
            if (route == null) {
                serveFile(ex, path);
                return;
            }
            Req r = parse(ex);
            JsonElement answer;
            synchronized (store) {
                answer = route.apply(r);
            }
            send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", Store.fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** /images/* and /static/* are generated solid PNGs (colour from the name), /upload/* uploaded files, others from seed "files". */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(path);
            JsonObject files = store.db.getAsJsonObject("files");
            if (data == null && files.has(path)) {
                data = files.get(path).getAsString().getBytes(StandardCharsets.UTF_8);
            }
        }
        if (data == null && (path.startsWith("/images/") || path.startsWith("/static/"))) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
            for (int i = 0; i < 48 * 48; i++) {
                img.setRGB(i % 48, i / 48, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            data = png.toByteArray();
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".mp4") ? "video/mp4"
                    : path.startsWith("/files/") ? "application/octet-stream" : "image/png";
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        decodeForm(ex.getRequestURI().getRawQuery(), r);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            decodeMultipart(buf.toByteArray(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            decodeForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void decodeForm(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Byte-safe multipart split (ISO-8859-1 keeps one char per byte). */
    private static void decodeMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = s.indexOf(delim);
        while (at >= 0) {
            int headStart = at + delim.length() + 2;
            int next = s.indexOf("\r\n" + delim, headStart);
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = s.substring(headStart, headEnd);
            byte[] data = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file == null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Req.Part(file, data));
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }
}
