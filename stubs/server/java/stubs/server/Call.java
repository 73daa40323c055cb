// Stand-in for the app's backend: one request as a route handler sees it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as a handler sees it: the path parameters of its route, the query, the body (JSON, form or
 * multipart) and the caller's session, found from the access token.
 */
public class Call {
    public final StandInServer server;
    public final State state;
    public final HttpExchange exchange;
    public final String method;
    /** The app's host, the first segment of the path ("api.example"). */
    public final String host;
    /** The path after the host, without a leading slash ("api/v1/sms/send"). */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> query = new LinkedHashMap<>();
    public final byte[] body;
    private JsonElement json;

    public Call(StandInServer server, HttpExchange exchange, String host, String path, byte[] body) {
        this.server = server;
        this.state = server.state;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.host = host;
        this.path = path;
        this.body = body;
        parseForm(exchange.getRequestURI().getRawQuery(), query);
    }

    /** The origin that the caller used to reach this server ("http://host:port"). */
    public String origin() {
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (hostHeader != null ? hostHeader : server.hostAndPort());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as JSON: a JSON body as sent, a form body as an object of strings, no body as {}. */
    public JsonElement json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String contentType = String.valueOf(header("Content-Type"));
            if (text.isEmpty()) {
                json = new JsonObject();
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                JsonObject object = new JsonObject();
                form.forEach(object::addProperty);
                json = object;
            } else {
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new ApiError(ApiError.BAD_REQUEST, "请求数据不是 JSON");
                }
            }
        }
        return json;
    }

    public JsonObject object() {
        JsonElement element = json();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public JsonArray array() {
        JsonElement element = json();
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** A value from the JSON body, else from the query; "" when neither has it. */
    public String string(String name) {
        JsonElement value = object().get(name);
        if (value != null && !(value instanceof JsonNull)) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return query.getOrDefault(name, "");
    }

    public boolean has(String name) {
        return object().has(name) || query.containsKey(name);
    }

    public int integer(String name, int fallback) {
        String value = string(name);
        try {
            return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " 不是数字");
        }
    }

    public String required(String name) {
        String value = string(name);
        if (value.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 " + name);
        }
        return value;
    }

    /**
     * The access token: header "accessToken" (or "access_token", "token"), else "Authorization" with or without
     * "Bearer ", else the query parameter "accessToken" or "access_token".
     */
    public String token() {
        for (String name : new String[]{"accessToken", "access_token", "token"}) {
            String value = header(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        String authorization = header("Authorization");
        if (authorization != null && !authorization.isEmpty()) {
            return authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        }
        String value = query.getOrDefault("accessToken", query.getOrDefault("access_token", ""));
        return value;
    }

    /** The signed-in user; code 401 when the token is missing, unknown or expired. */
    public State.User user() {
        State.Session session = state.session(token());
        if (session == null) {
            throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return state.users.get(session.userId);
    }

    /** The parts of a multipart/form-data body by name. */
    public Map<String, Part> multipart() {
        Map<String, Part> parts = new LinkedHashMap<>();
        String contentType = String.valueOf(header("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || at < 0) {
            return parts;
        }
        String boundaryValue = contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundaryValue.startsWith("\"")) {
            boundaryValue = boundaryValue.substring(1, boundaryValue.length() - 1);
        }
        byte[] boundary = ("--" + boundaryValue).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, new Part(attribute(headers, "filename"), content));
            }
            start = next;
        }
        return parts;
    }

    public static class Part {
        public final String fileName;
        public final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return headers.substring(at + key.length(), end);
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

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            String name = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
