// Stand-in for the ByteDance (Volcengine) labcv effect SDK, a vendor library that no registry serves.
// One effect node: the node's resource path, the keys it drives and an intensity for each key.
package com.bytedance.labcv.effect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComposerNode implements Parcelable {
    private final String node;
    private final String[] keyArray;
    private final float[] intensityArray;

    public ComposerNode(String node, String key, float intensity) {
        this(node, new String[]{key}, new float[]{intensity});
    }

    public ComposerNode(String node, String[] keyArray, float[] intensityArray) {
        this.node = node;
        this.keyArray = keyArray;
        this.intensityArray = intensityArray;
    }

    protected ComposerNode(Parcel in) {
        node = in.readString();
        keyArray = in.createStringArray();
        intensityArray = in.createFloatArray();
    }

    public String getNode() {
        return node;
    }

    public String[] getKeyArray() {
        return keyArray;
    }

    public float[] getIntensityArray() {
        return intensityArray;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(node);
        dest.writeStringArray(keyArray);
        dest.writeFloatArray(intensityArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComposerNode> CREATOR = new Creator<ComposerNode>() {
        @Override
        public ComposerNode createFromParcel(Parcel in) {
            return new ComposerNode(in);
        }

        @Override
        public ComposerNode[] newArray(int size) {
            return new ComposerNode[size];
        }
    };
}
