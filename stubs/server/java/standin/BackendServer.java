package standin;

import com.syriria.garrowavpn.http.Codec;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the app's backend and for ip-api.com (neither can be had here): a JDK HttpServer
 * on loopback that the app reaches as an HTTP proxy, through the http.proxyHost/http.proxyPort
 * settings that {@link #start()} sets. Answers come from the data files in stubs/server/data.
 * <ul>
 * <li>POST 5x43of/6wrk36 (body "version|region|package|user"): nodes.json</li>
 * <li>POST a97xr/qylgy (body "version|region|package|user|places"): ads.json</li>
 * <li>POST 04aav/y51xk (body: a certificate file name): that file of files/ as data</li>
 * <li>POST ht6jk/f9kxy (body: an event record "v0010|uuid|type|..."): kept in {@link #events}</li>
 * <li>GET ip-api.com/json/ and json/{ip}: the ipapi.json entry of that ip ({@link #selfIp} for
 * json/), or ip-api's "fail" answer</li>
 * </ul>
 * Backend bodies are decoded and answers encoded with the app's codec (Codec); a body it cannot
 * decode gets HTTP 400. {@link #failStatus} and {@link #rawAnswer} make the backend endpoints fail.
 */
public final class BackendServer {
    public final int port;
    /** Decoded event records received, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** Paths of all requests received, in order (ip-api ones as "ip-api.com/json/..."). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Non-zero: every backend endpoint answers with this HTTP status. */
    public volatile int failStatus;
    /** Non-null: every backend endpoint answers 200 with this text, not encoded. */
    public volatile String rawAnswer;
    /** The ip that ip-api's json/ looks up (the caller's own public ip). */
    public volatile String selfIp;

    private final HttpServer server;
    private final Path data;

    private BackendServer(Path data) throws IOException {
        this.data = data;
        selfIp = json("ipapi.json").getString("self");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Starts the stand-in on a free loopback port and points HTTP traffic at it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Paths.get("stubs", "server", "data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port));
        return backend;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            if (host != null && host.startsWith("ip-api.com")) {
                requests.add("ip-api.com" + path);
                ipApi(exchange, path);
                return;
            }
            requests.add(path);
            String body;
            try {
                body = Codec.decode(read(exchange.getRequestBody()));
            } catch (IllegalArgumentException e) {
                send(exchange, 400, "undecodable body");
                return;
            }
            if (failStatus != 0) {
                send(exchange, failStatus, "failing on purpose");
            } else if (rawAnswer != null) {
                send(exchange, 200, rawAnswer);
            } else {
                String answer = answer(path, body);
                if (answer == null) {
                    send(exchange, 404, "no such endpoint");
                } else {
                    send(exchange, 200, Codec.encode(answer));
                }
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private String answer(String path, String body) throws IOException {
        String[] fields = body.split("\\|", -1);
        switch (path) {
            case "/5x43of/6wrk36":
                return fields.length == 4 ? text("nodes.json") : result(400, "bad request", null);
            case "/a97xr/qylgy":
                return fields.length == 5 ? text("ads.json") : result(400, "bad request", null);
            case "/04aav/y51xk":
                Path file = data.resolve("files").resolve(body);
                if (body.matches("[A-Za-z0-9_.-]+") && !body.startsWith(".") && Files.isRegularFile(file)) {
                    return result(200, "success", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                }
                return result(404, "no such file", null);
            case "/ht6jk/f9kxy":
                if (fields.length > 3 && fields[0].equals("v0010")) {
                    events.add(body);
                    return result(200, "success", null);
                }
                return result(400, "bad record", null);
            default:
                return null;
        }
    }

    private void ipApi(HttpExchange exchange, String path) throws IOException {
        // Only the json format is served here; ip-api.com also answers in xml, csv and other
        // formats.
        if (!path.startsWith("/json/")) {
            send(exchange, 404, "no such endpoint");
            return;
        }
        // Any ip missing from ipapi.json gets the "invalid query" fail answer here, while
        // ip-api.com answers for any public address.
        String ip = path.length() > "/json/".length() ? path.substring("/json/".length()) : selfIp;
        JSONObject entry = json("ipapi.json").getJSONObject("answers").getJSONObject(ip);
        JSONObject answer = new JSONObject(true);
        if (entry == null) {
            answer.put("status", "fail");
            answer.put("message", "invalid query");
        } else {
            answer.putAll(entry);
        }
        answer.put("query", ip);
        send(exchange, 200, answer.toJSONString());
    }

    private static String result(int code, String msg, String data) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result.toJSONString();
    }

    private String text(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    private JSONObject json(String name) throws IOException {
        return JSONObject.parseObject(text(name));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
