// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a billing and sign-in service: the served SDK's obfuscated
// bytecode does not pass the JVM's verifier, and there is no WeChat app here. No payment is ever made.
// What WeChat answers: the request type (5: pay), an error code (0 ok, -1 failed, -2 cancelled, -3 to -5 refused).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
