/*
 * A club record filled by Gson from JSON, with limits, counts, icon, announcement, a member list
 * and join state, that can also travel through a Parcel. Equality and hashing both rest on the
 * same three fields, id, tid and join, so two records with the same id and tid but different join
 * flags are unequal. Parcel writing and reading follow the declaration order field by field, and
 * the members list is nested through MembersEntity.CREATOR.
 */
package com.raltelio.im.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClubListEntity implements Parcelable {

    @SerializedName(value = "teamMemberLimit")
    public int teamMemberLimit;
    @SerializedName(value = "artistCount")
    public long artistCount;
    @SerializedName(value = "members")
    public List<MembersEntity> members;
    @SerializedName(value = "tname")
    public String tname;
    @SerializedName(value = "undersecretaryCount")
    public long undersecretaryCount;
    @SerializedName(value = "icon")
    public String icon;
    @SerializedName(value = "id")
    public long id;
    @SerializedName(value = "goodNo")
    public int goodNo;
    @SerializedName(value = "announcement")
    public String announcement;
    @SerializedName(value = "tid")
    public String tid;
    @SerializedName(value = "teamMemberCount")
    public int teamMemberCount;
    @SerializedName(value = "join")
    public boolean join;//是否已加入会所,true已加入，false未加入
    @SerializedName(value = "myIdentity")
    public int myIdentity;//我的身份类型
    @SerializedName(value = "joinStatus")
    public int joinStatus;//加入状态
    @SerializedName(value = "joinMode")
    public int joinMode;

    /**
     * Returns true for the same instance and false for anything that is not a ClubListEntity, then
     * compares id and join by value and tid with String.equals. tid on this object must be
     * non-null or a NullPointerException is thrown, while a null tid on the other object only
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClubListEntity)) return false;

        ClubListEntity that = (ClubListEntity) o;

        if (id != that.id) return false;
        if (join != that.join) return false;
        return tid.equals(that.tid);
    }

    /**
     * Uses the same fields as equals so equal records hash alike. The 64-bit id is folded into 32
     * bits by XOR of its two halves, then tid and join are mixed in with multiplier 31, with int
     * overflow wrapping: for id 5, tid hash h and join true the result is 31 * (155 + h) + 1. A
     * null tid throws here too.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + tid.hashCode();
        result = 31 * result + (join ? 1 : 0);
        return result;
    }

    /**
     * Writes every field in declaration order; the Parcel constructor must read them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.teamMemberLimit);
        dest.writeLong(this.artistCount);
        dest.writeTypedList(this.members);
        dest.writeString(this.tname);
        dest.writeLong(this.undersecretaryCount);
        dest.writeString(this.icon);
        dest.writeLong(this.id);
        dest.writeInt(this.goodNo);
        dest.writeString(this.announcement);
        dest.writeString(this.tid);
        dest.writeInt(this.teamMemberCount);
        dest.writeByte(this.join ? (byte) 1 : (byte) 0);
        dest.writeInt(this.myIdentity);
        dest.writeInt(this.joinStatus);
        dest.writeInt(this.joinMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads every field in the same order writeToParcel writes it; join is restored from its byte,
     * any non-zero value meaning true.
     */
    public ClubListEntity(Parcel in) {
        this.teamMemberLimit = in.readInt();
        this.artistCount = in.readLong();
        this.members = in.createTypedArrayList(MembersEntity.CREATOR);
        this.tname = in.readString();
        this.undersecretaryCount = in.readLong();
        this.icon = in.readString();
        this.id = in.readLong();
        this.goodNo = in.readInt();
        this.announcement = in.readString();
        this.tid = in.readString();
        this.teamMemberCount = in.readInt();
        this.join = in.readByte() != 0;
        this.myIdentity = in.readInt();
        this.joinStatus = in.readInt();
        this.joinMode = in.readInt();
    }

    public static final Creator<ClubListEntity> CREATOR = new Creator<ClubListEntity>() {
        @Override
        public ClubListEntity createFromParcel(Parcel source) {
            return new ClubListEntity(source);
        }

        @Override
        public ClubListEntity[] newArray(int size) {
            return new ClubListEntity[size];
        }
    };
}
