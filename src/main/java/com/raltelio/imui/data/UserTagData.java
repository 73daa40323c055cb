/*
 * A user's identity tags made of a role and a club, each a nested parcelable filled from JSON keys
 * by Gson. The outer type writes role then club with writeParcelable and reads them back in that
 * order with readParcelable, passing each nested class's class loader so the framework can find
 * RoleEntity.CREATOR and ClubEntity.CREATOR by the class name stored in the Parcel. Each nested
 * type writes its int and then its string, and reads them in the same order.
 */
package com.raltelio.imui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户身份标识
 */
public class UserTagData implements Parcelable {
    @SerializedName("role")
    public RoleEntity role;
    @SerializedName("club")
    public ClubEntity club;

    public UserTagData(Parcel in) {
        // Must read role before club, matching writeToParcel; a tag written as null comes back as
        // null.
        role = in.readParcelable(RoleEntity.class.getClassLoader());
        club = in.readParcelable(ClubEntity.class.getClassLoader());
    }

    public static final Creator<UserTagData> CREATOR = new Creator<UserTagData>() {
        @Override
        public UserTagData createFromParcel(Parcel in) {
            return new UserTagData(in);
        }

        @Override
        public UserTagData[] newArray(int size) {
            return new UserTagData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each class name ahead of its payload and writes a null marker
        // when role or club is null.
        dest.writeParcelable(role, flags);
        dest.writeParcelable(club, flags);
    }

    public static class ClubEntity implements Parcelable {
        @SerializedName("clubId")
        public int clubId;
        @SerializedName("clubName")
        public String clubName;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.clubId);
            dest.writeString(this.clubName);
        }

        /**
         * Reads clubId then clubName, mirroring writeToParcel; the nested types have only Parcel
         * constructors.
         */
        public ClubEntity(Parcel in) {
            this.clubId = in.readInt();
            this.clubName = in.readString();
        }

        public static final Creator<ClubEntity> CREATOR = new Creator<ClubEntity>() {
            @Override
            public ClubEntity createFromParcel(Parcel source) {
                return new ClubEntity(source);
            }

            @Override
            public ClubEntity[] newArray(int size) {
                return new ClubEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class RoleEntity implements Parcelable {
        @SerializedName("role")
        public int role;
        @SerializedName("roleName")
        public String roleName;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.role);
            dest.writeString(this.roleName);
        }

        /**
         * Reads the role code before roleName, mirroring writeToParcel.
         */
        public RoleEntity(Parcel in) {
            this.role = in.readInt();
            this.roleName = in.readString();
        }

        public static final Creator<RoleEntity> CREATOR = new Creator<RoleEntity>() {
            @Override
            public RoleEntity createFromParcel(Parcel source) {
                return new RoleEntity(source);
            }

            @Override
            public RoleEntity[] newArray(int size) {
                return new RoleEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
