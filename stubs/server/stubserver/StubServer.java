// Stand-in for the SDK's sign-in/pay server and the game server, run on this machine (127.0.0.1): see README.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Answers computed from each request. The data folder holds what the server is given:
 * update/VERSION.zip (resource patches), push.json (push content), files/NAME (e.g. an APK).
 */
public class StubServer {
    private final File data;
    private final Set<String> knownUsers = new HashSet<>();
    private final Set<String> issuedTokens = new HashSet<>();
    private final Set<String> usedCodes = new HashSet<>();
    /** first-enter reports received, in order */
    public final List<Map<String, String>> firstEnterReports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public StubServer(File data) {
        this.data = data;
    }

    /** starts on 127.0.0.1 at the port (0: any free port) and returns the base URL */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        form.putAll(parse(exchange.getRequestURI().getRawQuery()));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        switch (path) {
            case "/api/check/user": {
                String uid = form.getOrDefault("uid", ""), session = form.getOrDefault("session", "");
                if (uid.isEmpty() || session.isEmpty()) {
                    send(exchange, 200, "{\"state\":0,\"msg\":\"uid and session are required\"}");
                    return;
                }
                String userid = form.get("appid") + "_" + uid;
                send(exchange, 200, "{\"state\":1,\"data\":{\"token\":\"" + issueToken() + "\",\"userid\":\"" + userid
                        + "\",\"appid\":\"" + form.get("appid") + "\",\"hasRegistered\":\"" + registered(userid) + "\"}}");
                return;
            }
            case "/api/pay/order":
                if (!issuedTokens.contains(form.get("token"))) {
                    send(exchange, 200, "{\"state\":0,\"msg\":\"unknown token\"}");
                    return;
                }
                send(exchange, 200, "{\"state\":1,\"data\":{\"payType\":\"" + form.getOrDefault("ptype", "0")
                        + "\",\"changeId\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}}");
                return;
            case "/api/wxlogin": {
                String code = form.getOrDefault("code", "");
                if (code.isEmpty() || !usedCodes.add(code)) {
                    send(exchange, 200, "{\"state\":0,\"msg\":\"invalid code: " + code + "\"}");
                    return;
                }
                String userid = "wx" + Integer.toHexString(code.hashCode());
                send(exchange, 200, "{\"state\":1,\"data\":{\"userid\":\"" + userid + "\",\"token\":\"" + issueToken()
                        + "\",\"refToken\":\"" + UUID.randomUUID() + "\",\"username\":\"" + userid
                        + "\",\"hasRegistered\":\"" + registered(userid) + "\"}}");
                return;
            }
            case "/update/list": {
                int version = Integer.parseInt(form.getOrDefault("version", "0"));
                TreeMap<Integer, String> newer = new TreeMap<>();
                File[] patches = new File(data, "update").listFiles();
                for (File patch : patches == null ? new File[0] : patches) {
                    int patchVersion = Integer.parseInt(patch.getName().replace(".zip", ""));
                    if (patchVersion > version) {
                        newer.put(patchVersion, "{\"version\":" + patchVersion + ",\"url\":\"" + base + "/update/" + patch.getName() + "\"}");
                    }
                }
                send(exchange, 200, "[" + String.join(",", newer.values()) + "]");
                return;
            }
            case "/push/content": {
                File push = new File(data, "push.json");
                send(exchange, 200, push.exists() ? Files.readString(push.toPath()) : "");
                return;
            }
            case "/user/first_enter":
                firstEnterReports.add(form);
                send(exchange, 200, "{\"state\":1}");
                return;
            default:
                File file = new File(data, path);
                if ((path.startsWith("/update/") || path.startsWith("/files/")) && !path.contains("..") && file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "not found");
                }
        }
    }

    private String issueToken() {
        String token = UUID.randomUUID().toString();
        issuedTokens.add(token);
        return token;
    }

    /** 0 the first time a user is seen, 1 after */
    private int registered(String userid) {
        return knownUsers.add(userid) ? 0 : 1;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java StubServer PORT DATA_FOLDER: runs until stopped */
    public static void main(String[] args) throws IOException {
        System.out.println(new StubServer(new File(args[1])).start(Integer.parseInt(args[0])));
    }
}
