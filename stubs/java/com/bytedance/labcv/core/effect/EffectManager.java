// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library whose native renderer can't load here.
// The renderer checks its licence as the SDK does: the licence stand-in takes no file as valid, so init reports the
// licence error (-121) to the listener, on the main thread after init returns, and process draws no effect; the
// composer nodes, intensities, filter and sticker it is told of change nothing.
package com.bytedance.labcv.core.effect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.labcv.core.license.EffectLicenseHelper;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class EffectManager {
    public interface OnEffectListener {
        void onEffectInitialized();

        void onEffectInitError(int error);
    }

    private static final int INVALID_LICENSE = -121;

    private OnEffectListener onEffectListener;

    public EffectManager(Context context, EffectResourceHelper resourceHelper, EffectLicenseHelper licenseHelper) {
    }

    public void setOnEffectListener(OnEffectListener listener) {
        onEffectListener = listener;
    }

    public void setFilterHandler(Handler handler) {
    }

    public int init() {
        OnEffectListener listener = onEffectListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEffectInitError(INVALID_LICENSE));
        }
        return INVALID_LICENSE;
    }

    public void setCameraPosition(boolean isFront) {
    }

    public boolean process(int srcTexture, int dstTexture, int width, int height,
                           BytedEffectConstants.Rotation rotation, long timestamp) {
        return false;
    }

    public void destroy() {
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
