// Stand-in for the Tencent X5/TBS web view SDK, which no registry serves: there is no X5 core to load, so
// initialisation reports at once that the core is ready and that pages use the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * These settings are dropped, as is setDownloadWithoutWifi's choice; X5 applies them when it
     * loads or downloads its core.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }
}
