// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
// The beauty and reshape node paths of each effect type and the default intensities of the effect items
// (item type: high 16 bits the group, e.g. 0x10000 beauty, 0x20000 reshape, 0x60000 style makeup).
package com.bytedance.labcv.effect.manager;

import com.bytedance.labcv.common.model.EffectType;

public class EffectDataManager {
    public static final String NODE_BEAUTY_LITE = "beauty_Android_lite";
    public static final String NODE_BEAUTY_STANDARD = "beauty_Android_standard";
    public static final String NODE_RESHAPE_LITE = "reshape_lite";
    public static final String NODE_RESHAPE_STANDARD = "reshape_standard";
    public static final String NODE_BEAUTY_4ITEMS = "beauty_4Items";

    public static String beautyNode(EffectType type) {
        return type == EffectType.STANDARD_ASIA ? NODE_BEAUTY_STANDARD : NODE_BEAUTY_LITE;
    }

    public static String reshapeNode(EffectType type) {
        return type == EffectType.STANDARD_ASIA ? NODE_RESHAPE_STANDARD : NODE_RESHAPE_LITE;
    }

    /** Beauty and reshape items start at half strength (a little less for reshaping), style makeup at 0.8. */
    public static float[] getDefaultIntensity(int type, EffectType effectType) {
        switch (type >> 16) {
            case 1: return new float[]{0.5f};
            case 2: return new float[]{effectType == EffectType.STANDARD_ASIA ? 0.35f : 0.3f};
            case 6: return new float[]{0.8f, 0.8f};
            default: return new float[]{0f};
        }
    }
}
