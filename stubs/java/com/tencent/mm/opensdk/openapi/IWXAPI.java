// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a billing and sign-in service: the served SDK's obfuscated
// bytecode does not pass the JVM's verifier, and there is no WeChat app here. No payment is ever made.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
