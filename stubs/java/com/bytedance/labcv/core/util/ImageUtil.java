// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
// Texture helpers: with no GL context here, a prepared texture is a fresh id and a transfer answers the target id.
package com.bytedance.labcv.core.util;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class ImageUtil {
    private int nextTexture = 1;
    private int preparedTexture;
    private int transferTexture;

    /** A rotation (degrees) and a flip to apply while copying a texture. */
    public static class Transition {
        private int rotation;
        private boolean flipX;
        private boolean flipY;

        public Transition rotate(int degrees) {
            rotation = (rotation + degrees) % 360;
            return this;
        }

        public Transition flip(boolean x, boolean y) {
            flipX = x;
            flipY = y;
            return this;
        }
    }

    public int prepareTexture(int width, int height) {
        if (preparedTexture == 0) {
            preparedTexture = nextTexture++;
        }
        return preparedTexture;
    }

    public int transferTextureToTexture(int texture, BytedEffectConstants.TextureFormat srcFormat,
                                        BytedEffectConstants.TextureFormat dstFormat, int width, int height,
                                        Transition transition) {
        if (transferTexture == 0) {
            transferTexture = nextTexture++;
        }
        return transferTexture;
    }
}
