// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
// The licence: the newest file in the licence folder's LicenseBag.bundle, read again by updateLicenseInfo.
package com.bytedance.labcv.core.license;

import android.content.Context;
import com.bytedance.labcv.core.effect.EffectResourceHelper;
import java.io.File;

public class EffectLicenseHelper {
    private static EffectLicenseHelper instance;

    private final Context context;
    private String licensePath;

    private EffectLicenseHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        updateLicenseInfo();
    }

    public static synchronized EffectLicenseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EffectLicenseHelper(context);
        }
        return instance;
    }

    public void updateLicenseInfo() {
        File bag = new File(EffectResourceHelper.getLicensePath(context), "LicenseBag.bundle");
        File newest = null;
        File[] files = bag.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        licensePath = newest == null ? null : newest.getAbsolutePath();
    }

    public String getLicensePath() {
        return licensePath;
    }
}
