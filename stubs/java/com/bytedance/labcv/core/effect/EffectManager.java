// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library whose native renderer can't load here.
// The renderer reports success: init tells the listener it is initialised, and process hands the frame on (the
// target texture stands for the processed one) without drawing any effect, so the composer nodes, intensities,
// filter and sticker it is told of change nothing.
package com.bytedance.labcv.core.effect;

import android.content.Context;
import android.os.Handler;
import com.bytedance.labcv.core.license.EffectLicenseHelper;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class EffectManager {
    public interface OnEffectListener {
        void onEffectInitialized();

        void onEffectInitError(int error);
    }

    private OnEffectListener onEffectListener;
    private boolean initialized;

    public EffectManager(Context context, EffectResourceHelper resourceHelper, EffectLicenseHelper licenseHelper) {
    }

    public void setOnEffectListener(OnEffectListener listener) {
        onEffectListener = listener;
    }

    public void setFilterHandler(Handler handler) {
    }

    public int init() {
        initialized = true;
        if (onEffectListener != null) {
            onEffectListener.onEffectInitialized();
        }
        return 0;
    }

    public void setCameraPosition(boolean isFront) {
    }

    public boolean process(int srcTexture, int dstTexture, int width, int height,
                           BytedEffectConstants.Rotation rotation, long timestamp) {
        return initialized;
    }

    public void destroy() {
        initialized = false;
    }

    public boolean setComposeNodes(String[] nodes) {
        return true;
    }

    public boolean appendComposeNodes(String[] nodes) {
        return true;
    }

    public boolean removeComposeNodes(String[] nodes) {
        return true;
    }

    public boolean updateComposerNodeIntensity(String node, String key, float intensity) {
        return true;
    }

    public boolean setFilter(String path) {
        return true;
    }

    public boolean updateFilterIntensity(float intensity) {
        return true;
    }

    public boolean setSticker(String path) {
        return true;
    }
}
