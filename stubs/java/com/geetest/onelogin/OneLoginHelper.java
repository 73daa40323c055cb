// Stand-in for Geetest OneLogin (com.geetest.onelogin), which no registry serves: one-tap sign-in asks the mobile
// carrier for the SIM's number, and no carrier is reached from here, so every request answers (on the main thread)
// that no token was got.
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;
    private boolean logEnable;
    private int connectTimeout;
    private int readTimeout;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        logEnable = enable;
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        this.appId = appId;
        return this;
    }

    public OneLoginHelper setRequestTimeout(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        return this;
    }

    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    public void preGetToken(int timeout, AbstractOneLoginListener listener) {
        answerNoToken(listener);
    }

    public void requestToken(AbstractOneLoginListener listener) {
        answerNoToken(listener);
    }

    public void dismissAuthActivity() {
    }

    private void answerNoToken(AbstractOneLoginListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("app_id", appId);
            result.put("errorCode", "-20200");
            result.put("msg", "no mobile carrier network: the carrier gave no token");
        } catch (JSONException ignored) {
            // the keys and values above are always valid
        }
        mainHandler.post(() -> listener.onResult(result));
    }
}
