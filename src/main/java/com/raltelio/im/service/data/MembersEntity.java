/*
 * A club member row for a sectioned list adapter: it extends the adapter library's JSectionEntity
 * so the same type can serve as a group header or an ordinary item, and it is parcelable for
 * passing between screens. Profile fields come from JSON through Gson, where icon is read from
 * either the "icon" or the "avatar" key.
 */
package com.raltelio.im.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class MembersEntity extends JSectionEntity implements Parcelable {
    @SerializedName(value = "clubNick")
    public String clubNick;
    @SerializedName(value = "icon", alternate = "avatar")
    public String icon;
    @SerializedName(value = "identity")
    public int identity;
    @SerializedName(value = "nickname")
    public String nickname;
    @SerializedName(value = "uid")
    public long uid;
    public int sex;
    public int status;
    public String introduce;//简介
    /**
     * 默认关闭
     */
    public boolean show = false;
    /**
     * 控制选中状态
     */
    public boolean isSelect = false;
    //是否为分组头
    public boolean isHeader = false;

    /**
     * Adds no behaviour; the item type comes entirely from JSectionEntity.
     */
    @Override
    public int getItemType() {
        return super.getItemType();
    }

    /**
     * Reports the isHeader field, so a row is marked as a section header by setting that field to
     * true.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Writes the eight profile fields only; show, isSelect and isHeader are not parcelled, so a
     * copy rebuilt by the Parcel constructor has all three back at their false initial values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clubNick);
        dest.writeString(this.icon);
        dest.writeInt(this.identity);
        dest.writeString(this.nickname);
        dest.writeLong(this.uid);
        dest.writeInt(this.sex);
        dest.writeInt(this.status);
        dest.writeString(this.introduce);
    }

    public MembersEntity() {
    }

    /**
     * Must read in the same order writeToParcel writes: clubNick, icon, identity, nickname, uid,
     * sex, status, introduce.
     */
    public MembersEntity(Parcel in) {
        this.clubNick = in.readString();
        this.icon = in.readString();
        this.identity = in.readInt();
        this.nickname = in.readString();
        this.uid = in.readLong();
        this.sex = in.readInt();
        this.status = in.readInt();
        this.introduce = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MembersEntity> CREATOR = new Creator<MembersEntity>() {
        @Override
        public MembersEntity createFromParcel(Parcel source) {
            return new MembersEntity(source);
        }

        @Override
        public MembersEntity[] newArray(int size) {
            return new MembersEntity[size];
        }
    };
}
