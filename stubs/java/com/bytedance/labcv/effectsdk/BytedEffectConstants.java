// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {
    public enum TextureFormat {
        Texure2D,
        Texture_Oes
    }

    public enum Rotation {
        CLOCKWISE_ROTATE_0,
        CLOCKWISE_ROTATE_90,
        CLOCKWISE_ROTATE_180,
        CLOCKWISE_ROTATE_270
    }
}
