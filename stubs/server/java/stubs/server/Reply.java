// Stand-in for the app's backend: an answer sent outside the app's envelope.
package stubs.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/**
 * A reply sent as it is, outside the app's envelope: raw JSON (Flint and app config, Geetest's first step,
 * Qiniu's upload answer) or a stored file.
 */
public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return json(200, json);
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
