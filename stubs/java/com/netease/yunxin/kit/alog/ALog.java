// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.alog.ALog: the kit's log, written to logcat.
package com.netease.yunxin.kit.alog;

import android.util.Log;

public class ALog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }
}
