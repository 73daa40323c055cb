/*
 * Holds one adjustable effect item for the beauty and filter UI: its type, its seek bar range and
 * default values, its current main and style levels, and an optional ComposerNode. The setLevel
 * and setStyleLevel methods store a seek bar value and also copy it into the node's intensity
 * array, so the node tracks the UI state. The object can be passed between Android components as a
 * Parcelable, using one fixed field order for writing and reading. Two items count as equal when
 * their descriptions are equal.
 */
package com.raltelio.rtc.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.labcv.effect.model.ComposerNode;

/**
 * Base Data of beauty, filter etc.
 */
public class BeautyBaseData implements Parcelable {
    private int type;
    // min max default value, used as the node seek bar range.
    private float min, max, defaultValue, defaultStyleValue;
    private int threshold;
    // -100 marks a level that was never set
    private float level = -100.0f;
    /**
     * Starts with the same -100 unset mark as level, but getStyleLevel does not swap in
     * defaultStyleValue, so -100 is returned until setStyleLevel is called.
     */
    private float stylelevel = -100.0f;
    /**
     * May be null; when it is present, the level setters write into its intensity array.
     */
    private ComposerNode composerNode;
    private String hint;
    private boolean reverseAdjust = false;
    private int showType;
    
    private String name;
    
    /**
     * Stays -1 until setOtherType is called, and is carried through the Parcel unchanged.
     */
    private int otherType = -1;
    private int parentType;

    private int beautyDetailType;

    public static final float DEFAULT_FILTER_LEVEL = 0.7f;

    private String sortKey;


    private int resId;

    public String picPath = "";

    private String description;

    /**
     * Whether the filter data is loaded from a zip.
     */
    private boolean dataFromZip =false;

    /**
     * Leaves min, max and defaultValue at 0, so getLevel returns 0 until a level or range is set.
     */
    public BeautyBaseData() {
    }

    /**
     * The main type of the effect.
     * @return effect type
     */
    public int getType() {
        return type;
    }

    ;

    /**
     * min value of the effect data, used as the node seek bar range.
     *
     * @return min
     */
    public float getMin() {
        return min;
    }

    /**
     * max value of the effect data, used as the node seek bar range.
     *
     * @return max
     */
    public float getMax() {
        return max;
    }

    ;

    /**
     * The sort key of this data.
     *
     * @return
     */
    public String getSortKey() {
        return sortKey;
    }

    ;

    /**
     * Default value of effect data.
     *
     * @return
     */
    public float getDefaultValue() {
        return defaultValue;
    }

     public float getDefaultStyleValue() {
        return defaultStyleValue;
     }

    /**
     * Returns defaultValue while level still holds the -100 mark. For example, after
     * BeautyBaseData(name) it returns 0; after setLevel(0.5f) it returns 0.5. A real level of -100
     * is always read back as the default.
     */
    public float getLevel() {
        if (level == -100.f){
            return defaultValue;
        }
        return level;
    }

    /**
     * Returns the stored value as it is, so an unset style level reads as -100.
     */
    public float getStyleLevel() {
        return stylelevel;
    }


    /**
     * Get composer node.
     *
     * @return
     */
    public ComposerNode getComposerNode() {
        return composerNode;
    }


    public int getResId() {
        return resId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getOtherType() {
        return otherType;
    }

    public int getParentType() {
        return parentType;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Whether the adjustment is reversed.
     * @return
     */
    public boolean isReverseAdjust() {
        return reverseAdjust;
    }

    /**
     * Whether the filter data is loaded from a zip.
     * @return
     */
    public boolean isDataFromZip() {
        return dataFromZip;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. A new field has to go in the same
     * position in both places, or every later read gets the wrong value. Booleans are stored as a
     * single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeFloat(min);
        dest.writeFloat(max);
        dest.writeString(sortKey);
        dest.writeFloat(defaultValue);
        dest.writeFloat(defaultStyleValue);
        dest.writeInt(threshold);
        dest.writeFloat(level);
        dest.writeFloat(stylelevel);
        // Parcel accepts a null parcelable here, so an item without a node still writes and reads
        // correctly.
        dest.writeParcelable(composerNode, flags);
        dest.writeString(hint);
        dest.writeByte((byte) (reverseAdjust ? 1 : 0));
        dest.writeInt(showType);
        dest.writeString(name);
        dest.writeInt(otherType);
        dest.writeInt(parentType);
        dest.writeInt(beautyDetailType);
        dest.writeInt(resId);
        dest.writeString(description);
        dest.writeString(picPath);
        dest.writeByte((byte) (dataFromZip ? 1 : 0));
    }

    /**
     * Android looks up this static field to rebuild instances, which it does through the Parcel
     * constructor.
     */
    public static final Creator<BeautyBaseData> CREATOR = new Creator<BeautyBaseData>() {
        @Override
        public BeautyBaseData createFromParcel(Parcel in) {
            return new BeautyBaseData(in);
        }

        @Override
        public BeautyBaseData[] newArray(int size) {
            return new BeautyBaseData[size];
        }
    };

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Copies the value into intensity slot 0 only when a node exists and has at least one slot.
     * Otherwise only the field changes.
     */
    public void setLevel(float seekbarValue) {
        this.level = seekbarValue;
        if (this.composerNode != null && this.composerNode.getIntensityArray().length > 0) {
            this.composerNode.getIntensityArray()[0] = seekbarValue;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setReverseAdjust(boolean reverseAdjust) {
        this.reverseAdjust = reverseAdjust;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Needs at least two intensity slots to write slot 1. With a single-slot node, only the
     * stylelevel field is updated.
     */
    public void setStyleLevel(float seekbarValue) {
        this.stylelevel = seekbarValue;
        if (this.composerNode != null && this.composerNode.getIntensityArray().length > 1) {
            this.composerNode.getIntensityArray()[1] = seekbarValue;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves level unchanged, so an item whose level is unset begins reporting the new
     * defaultValue through getLevel.
     */
    public void setRange(float min, float max, float defaultValue) {
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
    }

    /**
     * Leaves the range at 0, 0, 0.
     */
    public BeautyBaseData(String description, int resId, String name) {
        this.name = name;
        this.resId = resId;
        this.description = description;
    }

    /**
     * Gives the seek bar a 0 to 1 range with a default of 0.
     */
    public BeautyBaseData(String name) {
        this.name = name;
        setRange(0, 1.0f, 0);
    }

    public void setComposerNode(ComposerNode composerNode) {
        this.composerNode = composerNode;
    }

    public void setDataFromZip(boolean dataFromZip) {
        this.dataFromZip = dataFromZip;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. The node is loaded with
     * ComposerNode's class loader so its type can be resolved.
     */
    public BeautyBaseData(Parcel in) {
        type = in.readInt();
        min = in.readFloat();
        max = in.readFloat();
        sortKey = in.readString();
        defaultValue = in.readFloat();
        defaultStyleValue = in.readFloat();
        threshold = in.readInt();
        level = in.readFloat();
        stylelevel = in.readFloat();
        composerNode = in.readParcelable(ComposerNode.class.getClassLoader());
        hint = in.readString();
        reverseAdjust = in.readByte() != 0;
        showType = in.readInt();

        name = in.readString();
        otherType = in.readInt();
        parentType = in.readInt();
        beautyDetailType = in.readInt();
        resId = in.readInt();
        description = in.readString();
        picPath = in.readString();
        dataFromZip = in.readByte() != 0;
    }

    public void setDefaultStyleValue(float defaultStyleValue) {
        this.defaultStyleValue = defaultStyleValue;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Compares only the descriptions, so two items with the same description are equal even if
     * their levels, types or nodes differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof  BeautyBaseData)) return false;
        BeautyBaseData another = (BeautyBaseData)obj;
        return getDescription().equals(another.getDescription());
    }

    @Override
    public int hashCode() {
        return getDescription().hashCode();
    }
}
