/*
 * Holds a user's uid, coin balance and userProfit text, and moves them through a Parcel. Each
 * nullable Long is written after a 0/1 flag and only when present, so reading goes flag, value,
 * flag, value, then the string.
 */
package com.raltelio.pay.result

import android.os.Parcel
import android.os.Parcelable

/**
 * 充值相关
 */
data class RemainCoinResult @JvmOverloads constructor(
    val uid: Long? = null,
    val coin: Long? = null,
    val userProfit: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (uid == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(uid);
        }
        if (coin == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(coin);
        }

        out.writeString(userProfit);
    }

    companion object CREATOR : Parcelable.Creator<RemainCoinResult> {
        override fun createFromParcel(parcel: Parcel): RemainCoinResult {

            // A null coin was written as the single int 0, so reading a long without checking that
            // flag would shift the later string read.
            return RemainCoinResult(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<RemainCoinResult?> {
            return arrayOfNulls(size)
        }
    }
}
