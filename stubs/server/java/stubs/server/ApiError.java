// Stand-in for the app's backend: an error answer in the app's envelope.
package stubs.server;

import com.google.gson.JsonElement;

/**
 * An answer in the app's envelope with a code other than 1: {"code":code,"message":message,"data":data}.
 * 401 tells the app that its token has expired.
 */
public class ApiError extends RuntimeException {
    public static final int TOKEN_EXPIRED = 401;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;

    public final int code;
    public final JsonElement data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, JsonElement data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
