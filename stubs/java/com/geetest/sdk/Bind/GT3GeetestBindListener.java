// Stand-in for the legacy Geetest GT3 "Bind" captcha API (com.geetest.sdk.Bind), absent from the sensebot version
// that Maven Central serves. The callbacks of a captcha dialog; by default they do nothing.
package com.geetest.sdk.Bind;

import java.util.Map;
import org.json.JSONObject;

public abstract class GT3GeetestBindListener {
    public void gt3FirstResult(JSONObject jsonObject) {
    }

    public void gt3DialogReady() {
    }

    public boolean gt3SetIsCustom() {
        return false;
    }

    public Map<String, String> gt3SecondResult() {
        return null;
    }

    public void gt3GetDialogResult(boolean success, String result) {
    }

    public void gt3DialogSuccessResult(String result) {
    }

    public void gt3CloseDialog(int num) {
    }

    public void gt3DialogOnError(String error) {
    }
}
