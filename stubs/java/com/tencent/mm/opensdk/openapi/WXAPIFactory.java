// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a billing and sign-in service: the served SDK's obfuscated
// bytecode does not pass the JVM's verifier, and there is no WeChat app here. No payment is ever made.
// The API finds no WeChat app: nothing can be sent to it. A result that WeChat hands back to the app's entry
// activity (the intent extras _wxapi_command_type and _wxapi_baseresp_errcode) is passed on to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String COMMAND_TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || intent.getIntExtra(COMMAND_TYPE, 0) != 5) {
                    return false;
                }
                // Only errCode and errStr are copied, so transaction and prepayId stay null, while
                // the OpenSDK's PayResp also reads them from the intent's extras.
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
