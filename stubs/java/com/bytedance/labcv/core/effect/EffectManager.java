// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library whose native renderer can't load here.
// The renderer reports success: init tells the listener it is initialised, and process hands the frame on (the
// target texture stands for the processed one) without drawing any effect.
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

    private final Context context;
    private final EffectResourceHelper resourceHelper;
    private final EffectLicenseHelper licenseHelper;
    private OnEffectListener onEffectListener;
    private Handler filterHandler;
    private boolean frontCamera = true;
    private boolean initialized;

    public EffectManager(Context context, EffectResourceHelper resourceHelper, EffectLicenseHelper licenseHelper) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.licenseHelper = licenseHelper;
    }

    public void setOnEffectListener(OnEffectListener listener) {
        onEffectListener = listener;
    }

    public void setFilterHandler(Handler handler) {
        filterHandler = handler;
    }

    public int init() {
        initialized = true;
        if (onEffectListener != null) {
            onEffectListener.onEffectInitialized();
        }
        return 0;
    }

    public void setCameraPosition(boolean isFront) {
        frontCamera = isFront;
    }

    public boolean process(int srcTexture, int dstTexture, int width, int height,
                           BytedEffectConstants.Rotation rotation, long timestamp) {
        return initialized;
    }

    public void destroy() {
        initialized = false;
    }
}
