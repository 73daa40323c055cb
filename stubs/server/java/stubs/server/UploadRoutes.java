// Stand-in for the app's backend: upload tokens and uploaded files.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads: v1/qiniu/token (service.example/api/, UploadServices) hands out a Qiniu-style upload token for a new
 * key; the Qiniu SDK's form upload (multipart token, key, file) posts to this server's root (or /upload.example/);
 * the file is then served at picDomain + fileName, picDomain being http://LOOPBACK:PORT/media.example/.
 * A POST to log.service.example/ is the ELK sink.
 */
public class UploadRoutes {
    public static void register(StandInServer server) {
        server.route("GET", "api/v1/qiniu/token", UploadRoutes::token);
        server.route("POST", "", call -> call.host.contains("log.") ? ConfigRoutes.logEvents(call) : upload(call));
        server.route("GET", "{key}", UploadRoutes::file);
    }

    /** ?fileType=jpg: {bucket, fileName, picDomain, token, zoneName}. */
    static Object token(Call call) {
        call.user();
        String fileType = call.string("fileType").replaceAll("[^A-Za-z0-9]", "");
        String fileName = UUID.randomUUID().toString().replace("-", "") + (fileType.isEmpty() ? "" : "." + fileType);
        // Qiniu's form: accessKey:sign:urlsafe-base64(policy); the SDK reads the bucket from the policy's scope.
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "media:" + fileName);
        // The deadline is never checked when the token is used, unlike Qiniu, which refuses an
        // upload once its token's deadline has passed.
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        // The middle part is random and never verified here, whereas Qiniu checks it as an
        // HMAC-SHA1 of the encoded policy made with the secret key.
        String token = "standin:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        call.state.uploadTokens.put(token, fileName);
        JsonObject json = new JsonObject();
        json.addProperty("bucket", "media");
        json.addProperty("fileName", fileName);
        json.addProperty("picDomain", call.origin() + "/media.example/");
        json.addProperty("token", token);
        json.addProperty("zoneName", "standin");
        return json;
    }

    /** Qiniu form upload: multipart {token, key, file}; answers {"key","hash"} as Qiniu does (no envelope). */
    static Object upload(Call call) throws Exception {
        Map<String, Call.Part> parts = call.multipart();
        Call.Part token = parts.get("token");
        Call.Part file = parts.get("file");
        String key = token == null ? null : call.state.uploadTokens.get(token.text());
        JsonObject json = new JsonObject();
        if (key == null || file == null) {
            json.addProperty("error", key == null ? "bad token" : "file is empty");
            return Reply.json(401, json);
        }
        Call.Part keyPart = parts.get("key");
        if (keyPart != null && !keyPart.text().equals(key)) {
            json.addProperty("error", "key doesn't match scope");
            return Reply.json(403, json);
        }
        call.state.files.put(key, file.content);
        call.exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        json.addProperty("key", key);
        // Hex SHA-1 in this stub, unlike Qiniu, whose hash is its etag in URL-safe base64.
        json.addProperty("hash", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(file.content)));
        return Reply.json(json);
    }

    /** GET media.example/KEY: an uploaded file. */
    static Object file(Call call) {
        byte[] content = call.host.startsWith("media.") ? call.state.files.get(call.params.get("key")) : null;
        if (content == null) {
            return Reply.json(404, StandInServer.envelope(ApiError.NOT_FOUND, "no such file: " + call.host + "/" + call.path, null));
        }
        String key = call.params.get("key");
        String type = key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg"
                : key.endsWith(".png") ? "image/png" : key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new Reply(200, type, content);
    }
}
