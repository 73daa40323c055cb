// Stand-in for the Tingyun (NetworkBench) APM agent, which no registry serves: the woven-in loadUrl loads the page in the
// given web view, recording nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebLoadInstrument {
    public static void loadUrl(Object webView, String url) {
        if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        } else if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }
}
