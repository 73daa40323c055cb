package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
    val userList: ArrayList<InviteFriendResult>?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            userList.also {
                writeInt(if (userList == null)0 else 1)
            }
            // The layout is a 0/1 presence int, then the count, then each entry's fields inline
            // through its own writeToParcel. A list of two users becomes 1, 2, user1, user2; null
            // is just 0, and an empty list is 1, 0.
            if (userList != null) {
                writeInt (userList.size)
                for (i in userList) {
                    i.writeToParcel (this, flags);
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<SearchResult> {

        override fun createFromParcel(parcel: Parcel): SearchResult {
            return SearchResult(
                if (parcel.readInt() == 0) null else {
                    // The count sizes the ArrayList and bounds the loop, and each pass reads one
                    // complete entry from the parcel.
                    val count=parcel.readInt()
                    val tempList=ArrayList<InviteFriendResult> (count)
                    for (idx in 0 until(count)) {
                        tempList.add(InviteFriendResult.createFromParcel(parcel))
                    }
                    tempList
                }
            )
        }

        override fun newArray(size: Int): Array<SearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
