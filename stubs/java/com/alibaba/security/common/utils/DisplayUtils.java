// Stand-in for the display helper of Alibaba's real-person verification SDK (com.alibaba.security), a vendor library
// that no registry serves: the screen's width and height in pixels.
package com.alibaba.security.common.utils;

import android.content.Context;

public class DisplayUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
