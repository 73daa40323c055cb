// Stand-in for the Tencent X5/TBS web view SDK, which no registry serves: X5 pages run on the platform WebView.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    /**
     * X5's request also gives the URL, method and headers; only this is declared.
     */
    boolean isForMainFrame();
}
