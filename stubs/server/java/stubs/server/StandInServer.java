// Stand-in for the app's backend: the HTTP server that routes every host of the app to its handlers.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (every placeholder host) on this machine, keeping its state in memory.
 *
 * URL scheme: one origin for every host, the app's host being the first path segment:
 *   http://LOOPBACK:PORT/HOST/PATH
 * where LOOPBACK is InetAddress.getLoopbackAddress() (or "localhost") and HOST is the host as the code
 * writes it, so each base URL in the code maps as
 *   api.example/api/               -> http://LOOPBACK:PORT/api.example/api/
 *   api.partyapp.example/api/      -> http://LOOPBACK:PORT/api.partyapp.example/api/
 *   service.example/api/           -> http://LOOPBACK:PORT/service.example/api/
 *   flint.example/api/v1/apps      -> http://LOOPBACK:PORT/flint.example/api/v1/apps/
 *   config.example/api/v1/apps     -> http://LOOPBACK:PORT/config.example/api/v1/apps/
 *   log.service.example/           -> http://LOOPBACK:PORT/log.service.example/
 * e.g. POST http://LOOPBACK:PORT/api.example/api/v1/sms/send. An environment prefix on the host
 * ("dev-api.example") is fine: all hosts reach the same routes, which match the path after the host.
 * Uploaded files are served under http://LOOPBACK:PORT/media.example/KEY; a Qiniu form upload is a
 * multipart POST to http://LOOPBACK:PORT/ (or /upload.example/).
 *
 * Live rooms' Socket.IO (see {@link SocketRelay}) listens on a second port; the Flint config key ws_url
 * (app "party", config "app_public") holds its address.
 *
 * At start it loads the operator's catalogue, {@link #CATALOGUE} (read from the working directory, the repository's
 * root): the world chat rooms, the gift categories, the games, the home banners and the app config that screens read.
 *
 * Start: java stubs.server.StandInServer [PORT [SOCKET_PORT]]; no port or 0 takes a free one. It prints
 * "listening on PORT" and "socket.io on SOCKET_PORT".
 */
public class StandInServer {
    public interface Handler {
        /** Returns the envelope's data (or a {@link Reply} sent as it is); throws {@link ApiError} for a failure. */
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.isEmpty() ? new String[0] : pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** The catalogue the backend starts with: {chatRooms, giftCategories, games, banners, config: {app: {name: {key: value}}}}. */
    public static final String CATALOGUE = "stubs/server/catalogue.json";

    public final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    public SocketRelay socket;
    /** The IM server's state (see {@link ImRoutes}). */
    public ImRoutes.Im im;

    public StandInServer() {
        LoginRoutes.register(this);
        UserRoutes.register(this);
        ConfigRoutes.register(this);
        UploadRoutes.register(this);
        HomeRoutes.register(this);
        ImRoutes.register(this);
        PayRoutes.register(this);
        RoomRoutes.register(this);
        FrameworkRoutes.register(this);
        ClubRoutes.register(this);
        ChatRoutes.register(this);
        XlogRoutes.register(this);
        WaiterRoutes.register(this);
        RoomMoreRoutes.register(this);
        AvRoutes.register(this);
    }

    /**
     * Serves METHOD on the path after the host, e.g. route("POST", "api/v1/sms/send", ...); a segment
     * "{name}" matches any one segment and is read with call.params.get("name").
     */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public StandInServer start(int port) throws IOException {
        return start(port, 0);
    }

    public StandInServer start(int port, int socketPort) throws IOException {
        loadCatalogue();
        socket = new SocketRelay(state, socketPort).start();
        JsonArray wsUrls = new JsonArray();
        wsUrls.add(socket.url());
        state.putConfig("party", "app_public", "ws_url", wsUrls);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    private void loadCatalogue() throws IOException {
        JsonObject catalogue = JsonParser.parseString(Files.readString(Paths.get(CATALOGUE))).getAsJsonObject();
        catalogue.getAsJsonArray("chatRooms").forEach(room -> ClubRoutes.clubs(this).chatRooms.add(room.getAsJsonObject()));
        catalogue.getAsJsonArray("giftCategories").forEach(gifts -> RoomRoutes.of(this).giftCategories.add(gifts.getAsJsonObject()));
        catalogue.getAsJsonArray("games").forEach(game -> RoomRoutes.of(this).games.add(game.getAsJsonObject()));
        catalogue.getAsJsonArray("banners").forEach(banner -> state.banners.add(banner.getAsJsonObject()));
        for (Map.Entry<String, JsonElement> app : catalogue.getAsJsonObject("config").entrySet()) {
            for (Map.Entry<String, JsonElement> config : app.getValue().getAsJsonObject().entrySet()) {
                config.getValue().getAsJsonObject().entrySet().forEach(key ->
                        state.putConfig(app.getKey(), config.getKey(), key.getKey(), key.getValue()));
            }
        }
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String hostAndPort() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    /** The URL the app's code gets for a host of its own, e.g. baseUrl("api.example/api/"). */
    public String baseUrl(String hostAndPath) {
        return "http://" + hostAndPort() + "/" + hostAndPath;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String rawPath = exchange.getRequestURI().getPath();
            String trimmed = rawPath.replaceAll("^/+", "");
            int slash = trimmed.indexOf('/');
            String host = slash < 0 ? trimmed : trimmed.substring(0, slash);
            String path = slash < 0 ? "" : trimmed.substring(slash + 1);
            if (!host.contains(".")) {
                // No host segment: the Qiniu upload posts to the root.
                host = "";
                path = trimmed;
            }
            path = path.replaceAll("/+$", "");
            Call call = new Call(this, exchange, host, path, body);
            Object result;
            try {
                result = dispatch(call);
            } catch (ApiError error) {
                send(exchange, Reply.json(envelope(error.code, error.getMessage(), error.data)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, Reply.json(500, envelope(500, "服务器错误: " + e, null)));
                return;
            }
            if (result instanceof Reply) {
                send(exchange, (Reply) result);
            } else {
                send(exchange, Reply.json(envelope(1, "success", toJson(result))));
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Call call) throws Exception {
        String[] path = call.path.isEmpty() ? new String[0] : call.path.split("/");
        for (Route route : routes) {
            Map<String, String> params = route.match(call.method, path);
            if (params != null) {
                call.params.putAll(params);
                synchronized (state) {
                    return route.handler.handle(call);
                }
            }
        }
        System.err.println("stand-in server: no route for " + call.method + " " + call.host + "/" + call.path);
        return Reply.json(404, envelope(ApiError.NOT_FOUND, "no such endpoint: " + call.method + " " + call.path, null));
    }

    public static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return json;
    }

    private static JsonElement toJson(Object result) {
        if (result == null) {
            return JsonNull.INSTANCE;
        }
        if (result instanceof JsonElement) {
            return (JsonElement) result;
        }
        return new com.google.gson.Gson().toJsonTree(result);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = new StandInServer().start(port, socketPort);
        System.out.println("listening on " + server.port());
        System.out.println("socket.io on " + server.socket.port());
        System.out.flush();
    }
}
