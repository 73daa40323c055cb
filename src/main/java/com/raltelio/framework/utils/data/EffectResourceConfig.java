/*
 * Carries three download settings for an effect package, namely the resource archive location, the
 * license archive location and the Android license file name, with built-in defaults, and passes
 * them between Android components as a Parcelable. equals and hashCode compare the same three
 * strings that writeToParcel and the Parcel constructor move in a fixed order.
 */
package com.raltelio.framework.utils.data;

import android.os.Parcel;
import android.os.Parcelable;

public class EffectResourceConfig implements Parcelable {

    /**
     * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * all three fields with whatever was written.
     */
    private String effect_resource = "https://dl.example/app/effectResource/version1.7/byteDanceEffectResource.zip";
    private String license_url = "https://dl.example/app/effectResource/party_license1.0/LicenseBag.bundle.zip";

    private String android_license = "sample_20220815_20230814_com.example.party_4.2.1.licbag";

    public String getAndroidLicense() {
        return android_license;
    }

    public String getEffectResource() {
        return effect_resource;
    }

    public String getLicenseUrl() {
        return license_url;
    }

    public EffectResourceConfig() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EffectResourceConfig)) return false;
        EffectResourceConfig that = (EffectResourceConfig) o;
        if (!getEffectResource().equals(that.getEffectResource())) return false;
        if (!getLicenseUrl().equals(that.getLicenseUrl())) return false;
        return getAndroidLicense().equals(that.getAndroidLicense());
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as 31*(31*a + b) + c in wrapping int arithmetic; for example
        // hashes 1, 2 and 3 give 31*33 + 3 = 1026.
        int result = getEffectResource().hashCode();
        result = 31 * result + getLicenseUrl().hashCode();
        result = 31 * result + getAndroidLicense().hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order in EffectResourceConfig(Parcel); reordering one side
        // alone swaps the fields on the receiving end.
        dest.writeString(this.effect_resource);
        dest.writeString(this.license_url);
        dest.writeString(this.android_license);
    }

    public EffectResourceConfig(Parcel in) {
        this.effect_resource = in.readString();
        this.license_url = in.readString();
        this.android_license = in.readString();
    }

    public static final Parcelable.Creator<EffectResourceConfig> CREATOR = new Parcelable.Creator<EffectResourceConfig>() {
        @Override
        public EffectResourceConfig createFromParcel(Parcel source) {
            return new EffectResourceConfig(source);
        }

        @Override
        public EffectResourceConfig[] newArray(int size) {
            return new EffectResourceConfig[size];
        }
    };
}
