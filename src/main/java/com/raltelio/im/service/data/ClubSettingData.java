/*
 * Club settings made of an open flag held as an int and two member lists, artist members and
 * undersecretary members. The Parcel order is open, underSecretaryMembers, artistMembers, which
 * differs from the field order; writeToParcel and the Parcel constructor must change together, or
 * the two lists would come back swapped.
 */
package com.raltelio.im.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClubSettingData implements Parcelable {
    public List<MembersEntity> artistMembers;
    public int open;
    public List<MembersEntity> underSecretaryMembers;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.open);
        dest.writeTypedList(this.underSecretaryMembers);
        dest.writeTypedList(this.artistMembers);
    }

    /**
     * Leaves open at 0 and both lists null for the caller to fill.
     */
    public ClubSettingData() {
    }

    public ClubSettingData(Parcel in) {
        this.open = in.readInt();
        this.underSecretaryMembers = in.createTypedArrayList(MembersEntity.CREATOR);
        this.artistMembers = in.createTypedArrayList(MembersEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubSettingData> CREATOR = new Creator<ClubSettingData>() {
        @Override
        public ClubSettingData createFromParcel(Parcel source) {
            return new ClubSettingData(source);
        }

        @Override
        public ClubSettingData[] newArray(int size) {
            return new ClubSettingData[size];
        }
    };
}
