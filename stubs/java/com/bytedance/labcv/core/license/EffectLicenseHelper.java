// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
// The licence: a licence stand-in refuses, so no file in the licence folder is taken as a valid licence.
package com.bytedance.labcv.core.license;

import android.content.Context;

public class EffectLicenseHelper {
    private static EffectLicenseHelper instance;

    public static synchronized EffectLicenseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EffectLicenseHelper();
        }
        return instance;
    }

    /** Reads the licence again: none is valid, whatever the licence folder holds. */
    public void updateLicenseInfo() {
    }
}
