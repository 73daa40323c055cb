// Stand-in for the Tingyun (NetworkBench) APM agent, which no registry serves: builds the client from the builder as it is,
// adding no monitoring interceptor.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
