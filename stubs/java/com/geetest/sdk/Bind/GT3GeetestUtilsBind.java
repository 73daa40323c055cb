// Stand-in for the legacy Geetest GT3 "Bind" captcha API (com.geetest.sdk.Bind), absent from the sensebot version
// that Maven Central serves. Plain: no captcha can be solved here, so opening the captcha hands the first-step
// answer to the listener and then reports that the captcha dialog could not be shown.
package com.geetest.sdk.Bind;

import android.app.Activity;
import android.content.Context;
import org.json.JSONObject;

public class GT3GeetestUtilsBind {
    private JSONObject api1Json;

    public GT3GeetestUtilsBind(Context context) {
    }

    public void showLoadingDialog(Context context, String language) {
    }

    public void setDialogTouch(boolean touch) {
    }

    public void gtSetApi1Json(JSONObject jsonObject) {
        api1Json = jsonObject;
    }

    public void getGeetest(Activity activity, String api2Url, String captchaId, String language,
                           GT3GeetestBindListener listener) {
        if (listener == null) {
            return;
        }
        listener.gt3FirstResult(api1Json);
        listener.gt3DialogOnError("captcha service unavailable");
    }

    public void gt3TestFinish() {
    }

    public void gt3TestClose() {
    }

    public void cancelUtils() {
        api1Json = null;
    }
}
