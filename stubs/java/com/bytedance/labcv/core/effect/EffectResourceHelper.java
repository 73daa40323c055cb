// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
// Where the effect resources (bundles) and the licence live: folders under the app's files dir.
package com.bytedance.labcv.core.effect;

import android.content.Context;
import java.io.File;

public class EffectResourceHelper {
    private final Context context;

    public EffectResourceHelper(Context context) {
        this.context = context;
    }

    public static String getEffectResourcePath(Context context) {
        return new File(context.getFilesDir(), "effect").getAbsolutePath();
    }

    public static String getEffectBeautyResourcePath(Context context) {
        return getEffectResourcePath(context);
    }

    public static String getLicensePath(Context context) {
        return new File(context.getFilesDir(), "license").getAbsolutePath();
    }

    /** The filter resources: the folders inside FilterResource.bundle/Filter. */
    public String getFilterPath() {
        return new File(getEffectResourcePath(context), "FilterResource.bundle/Filter").getAbsolutePath();
    }

    /** A file of the sticker resources (StickerResource.bundle/stickers). */
    public String getStickerPath(String name) {
        return new File(getEffectResourcePath(context), "StickerResource.bundle/stickers/" + name).getAbsolutePath();
    }

    /** The sticker icons (StickerResource.bundle/icons). */
    public String getStickerIconPath() {
        return new File(getEffectResourcePath(context), "StickerResource.bundle/icons").getAbsolutePath();
    }
}
