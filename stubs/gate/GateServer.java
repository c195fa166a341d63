// Stand-in for the game's gate server (a game's server, not rebuilt): a small HTTP server on this
// machine that answers the four paths the SDK posts to, from the request, after checking the
// request's signature against the appkey of aimi_sdk.json. It listens where that file's domain says.
package gate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GateServer {

    private final String appkey;
    private final String hostPort;
    private final AtomicLong nextOrder = new AtomicLong(System.currentTimeMillis());
    /**
     * Each answered request as "path k=v&..." (sorted), in order.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the server on the host and port of the domain in the given aimi_sdk.json.
     */
    public static GateServer start(File sdkJson) throws IOException {
        String json = new String(Files.readAllBytes(sdkJson.toPath()), StandardCharsets.UTF_8);
        URI domain = URI.create(jsonValue(json, "domain"));
        return new GateServer(domain.getHost(), domain.getPort(), jsonValue(json, "appkey"));
    }

    private GateServer(String host, int port, String appkey) throws IOException {
        this.appkey = appkey;
        this.hostPort = host + ":" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/Mtapp/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        if (!sign(params).equals(exchange.getRequestHeaders().getFirst("signature"))) {
            answer = "{\"code\":1,\"msg\":\"signature error\"}";
        } else if (path.equals("/Mtapp/login")) {
            String url = "//" + hostPort + "/game/?uid=" + encode(params.get("uid")) + "&token=" + encode(params.get("token"))
                    + "&channel=" + encode(params.get("channelType"));
            answer = "{\"code\":0,\"url\":\"" + url + "\"}";
        } else if (path.equals("/Mtapp/placeOrderV1")) {
            String orderid = String.valueOf(nextOrder.incrementAndGet());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            answer = "{\"code\":0,\"data\":{\"orderid\":\"" + orderid + "\",\"timestamp\":\"" + timestamp
                    + "\",\"sign\":\"" + md5(orderid + params.get("amount") + timestamp + appkey) + "\"}}";
        } else if (path.equals("/Mtapp/reportRole")) {
            answer = "{\"code\":0}";
        } else if (path.equals("/Mtapp/getRoleSign")) {
            answer = "{\"code\":0,\"data\":{\"sign\":\"" + md5(joined(params) + appkey) + "\"}}";
        } else {
            answer = "{\"code\":1,\"msg\":\"unknown path\"}";
        }
        requests.add(path + " " + joined(params));
        System.out.println("[gate] " + path + " " + joined(params) + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The SDK's signature: md5 of the key-sorted "k=v&" pairs, the last "&" dropped, followed by
     * the appkey, in lower case.
     */
    private String sign(Map<String, String> params) {
        return md5(joined(params) + appkey).toLowerCase();
    }

    private static String joined(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String jsonValue(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!matcher.find()) {
            throw new IllegalArgumentException("aimi_sdk.json has no " + key);
        }
        return matcher.group(1);
    }

    private static String encode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
