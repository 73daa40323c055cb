// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library whose native renderer can't load here.
// The renderer reports success: init tells the listener it is initialised, and process hands the frame on (the
// target texture stands for the processed one) without drawing any effect. The composer nodes, their intensities,
// the filter and the sticker it is told are kept, so what it would draw can be read back.
package com.bytedance.labcv.core.effect;

import android.content.Context;
import android.os.Handler;
import com.bytedance.labcv.core.license.EffectLicenseHelper;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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
    private final Set<String> composeNodes = new LinkedHashSet<>();
    private final Map<String, Float> intensities = new HashMap<>();
    private String filterPath;
    private float filterIntensity;
    private String stickerPath;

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

    public boolean setComposeNodes(String[] nodes) {
        composeNodes.clear();
        composeNodes.addAll(Arrays.asList(nodes));
        return true;
    }

    public boolean appendComposeNodes(String[] nodes) {
        composeNodes.addAll(Arrays.asList(nodes));
        return true;
    }

    public boolean removeComposeNodes(String[] nodes) {
        composeNodes.removeAll(Arrays.asList(nodes));
        return true;
    }

    public boolean updateComposerNodeIntensity(String node, String key, float intensity) {
        intensities.put(node + ":" + key, intensity);
        return true;
    }

    public boolean setFilter(String path) {
        filterPath = path;
        return true;
    }

    public boolean updateFilterIntensity(float intensity) {
        filterIntensity = intensity;
        return true;
    }

    public boolean setSticker(String path) {
        stickerPath = path;
        return true;
    }

    public String[] getComposeNodes() {
        return composeNodes.toArray(new String[0]);
    }

    public Float getComposerNodeIntensity(String node, String key) {
        return intensities.get(node + ":" + key);
    }

    public String getFilterPath() {
        return filterPath;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public String getStickerPath() {
        return stickerPath;
    }
}
