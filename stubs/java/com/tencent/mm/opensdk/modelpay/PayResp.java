// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a billing and sign-in service: the served SDK's obfuscated
// bytecode does not pass the JVM's verifier, and there is no WeChat app here. No payment is ever made.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}
