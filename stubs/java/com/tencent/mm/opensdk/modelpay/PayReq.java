// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a billing and sign-in service: the served SDK's obfuscated
// bytecode does not pass the JVM's verifier, and there is no WeChat app here. No payment is ever made.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
