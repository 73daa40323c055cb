/*
 * One page of club members with paging totals, written to and rebuilt from a Parcel in the order
 * total, pages, pageSize, list. The member list is nested through MembersEntity.CREATOR, so each
 * element is restored by the MembersEntity Parcel constructor.
 */
package com.raltelio.im.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会所成员列表
 */
public class ClubMembersData implements Parcelable {
    public int total = 0;// 总记录数
    public int pages = 0;// 总页数
    public int pageSize = 0;// 每页显示的条数
    public List<MembersEntity> list;

    public ClubMembersData(Parcel in) {
        total = in.readInt();
        pages = in.readInt();
        pageSize = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, so list can
        // be null after unparcelling.
        list = in.createTypedArrayList(MembersEntity.CREATOR);
    }

    public static final Creator<ClubMembersData> CREATOR = new Creator<ClubMembersData>() {
        @Override
        public ClubMembersData createFromParcel(Parcel in) {
            return new ClubMembersData(in);
        }

        @Override
        public ClubMembersData[] newArray(int size) {
            return new ClubMembersData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.pages);
        dest.writeInt(this.pageSize);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
