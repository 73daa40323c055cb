/*
 * Describes a user both as a Room table row keyed by user_id and as a Parcelable that can be
 * passed between components. Fields marked @Ignore live in memory and, where written, in the
 * parcel, but Room does not store them; these include the follow and fan counts, the youth-mode
 * settings and the distribution info. The youth-mode accessors treat a missing YoungthMode as a
 * default one with status 0, so a user counts as in that mode only when status is 1.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * primaryKeys names the column user_id, which is the id field below, not dbId.
 */
@Entity(tableName = "table_user_info",primaryKeys = {"user_id"})
public class UserInfo implements Parcelable {
    @ColumnInfo(name = "nick_name")
    @SerializedName("nickname")
    public String nickName;

    @ColumnInfo(name = "avatar")
    public String avatar;

    @ColumnInfo(name = "user_id")
    public long id;

    @Ignore
    public long followCount;

    @Ignore
    public long fansCount;

    // Marked @Ignore so Room does not use this constructor. It reads sixteen values in
    // writeToParcel's order, dbId first and the two counts last.
    @Ignore
    public UserInfo(Parcel in) {
        this.dbId = in.readLong();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.id = in.readLong();
        this.sex = in.readInt();
        this.fillFlag = in.readInt();
        this.mobile = in.readString();
        this.role = in.readInt();
        this.anchorFlag = in.readInt();
        this.showType = in.readInt();
        this.price = in.readInt();
        this.accessToken = in.readString();
        // Either nested object may be null; readParcelable restores null when writeToParcel wrote
        // a null marker.
        this.distributionInfo = in.readParcelable(DistributionInfo.class.getClassLoader());
        this.youth = in.readParcelable(YoungthMode.class.getClassLoader());
        this.followCount = in.readLong();
        this.fansCount = in.readLong();
    }


    public static class YoungthMode implements Parcelable {

        private int status;
        /**
         * Starts as an empty string on a new instance, but the Parcel constructor sets it to
         * whatever string was written, null included.
         */
        private String password = "";

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.password);
        }

        public YoungthMode() {
        }

        public YoungthMode(Parcel in) {
            this.status = in.readInt();
            this.password = in.readString();
        }

        public static final Creator<YoungthMode> CREATOR = new Creator<YoungthMode>() {
            @Override
            public YoungthMode createFromParcel(Parcel source) {
                return new YoungthMode(source);
            }

            @Override
            public YoungthMode[] newArray(int size) {
                return new YoungthMode[size];
            }
        };

        /**
         * Reads status from the given instance, so the caller must pass a non-null one; both
         * UserInfo callers make sure of that.
         */
        public static int statusOf(YoungthMode youth) {
            return youth.status;
        }
    }

    @Ignore
    private YoungthMode youth;

    public int sex;

    public int fillFlag;

    @Ignore
    public int age;

    @Ignore
    public int height;

    @Ignore
    public String city;

    public String mobile;

    public int role;

    public int anchorFlag;

    public int showType;

    @Ignore
    public String constellation;

    @Ignore
    public ArrayList<String> photos;

    // A plain column, not the primary key; it is the first value in the parcel.
    public long dbId;

    public int price;

    @SerializedName("access_token")
    @ColumnInfo(name = "access_token")
    public String accessToken;

    @Ignore
    public DistributionInfo distributionInfo;

    // Marked @Ignore for Room. It sets only the name, avatar and id and leaves every other field
    // at its default.
    @Ignore
    public UserInfo(String nickName, String avatar, long id) {
        this.nickName = nickName;
        this.avatar = avatar;
        this.id = id;
    }

    // The one constructor Room can use, since the other two are marked @Ignore.
    public UserInfo(){

    }

    public int getAnchorFlag() {
        return anchorFlag;
    }

    public int getShowType() {
        return showType;
    }

    // Only the Parcel constructor is declared, so code here builds instances only through CREATOR.
    public static class DistributionInfo implements Parcelable {
        public int level;
        public String levelDes;

        public DistributionInfo(Parcel in) {
            this.level = in.readInt();
            this.levelDes = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
            dest.writeString(this.levelDes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DistributionInfo> CREATOR = new Creator<DistributionInfo>() {
            @Override
            public DistributionInfo createFromParcel(Parcel source) {
                return new DistributionInfo(source);
            }

            @Override
            public DistributionInfo[] newArray(int size) {
                return new DistributionInfo[size];
            }
        };
    }


    // When none is set, returns a new default YoungthMode on each call without storing it, so
    // changes made to that returned object are lost.
    public YoungthMode getYouth() {
        if (youth == null) {
            return new YoungthMode();
        }
        return youth;
    }

    // Unlike isYoungthModeOn, this stores a default YoungthMode in youth when none is set, so
    // later getYouth calls return that same object. Both methods return true only for status 1.
    public boolean hasYoungthModeOn() {
        if (youth == null) {
            youth = new YoungthMode();
        }
        return YoungthMode.statusOf(youth) == 1;
    }

    public boolean isYoungthModeOn() {
        // Read-only check: a missing youth counts as status 0, so the result is false and nothing
        // is stored.
        return YoungthMode.statusOf(getYouth()) == 1;
    }

    public void setYouth(YoungthMode youth) {
        this.youth = youth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dbId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeLong(this.id);
        dest.writeInt(this.sex);
        dest.writeInt(this.fillFlag);
        dest.writeString(this.mobile);
        dest.writeInt(this.role);
        dest.writeInt(this.anchorFlag);
        dest.writeInt(this.showType);
        dest.writeInt(this.price);
        dest.writeString(this.accessToken);
        // Null nested objects are written as a null marker and read back as null.
        dest.writeParcelable(this.distributionInfo, flags);
        dest.writeParcelable(this.youth, flags);
        dest.writeLong(this.followCount);
        dest.writeLong(this.fansCount);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
