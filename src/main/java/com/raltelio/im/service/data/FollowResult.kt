/*
 * Carries a nullable follow status and parcels it as one int flag, 0 when absent, followed by the
 * status value only when it is present.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class FollowResult(val followStatus: Int? = null):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            if (followStatus == null) writeInt(0) else {
                writeInt(1)
                writeInt(followStatus)
            }

        }
    }


    companion object CREATOR : Parcelable.Creator<FollowResult> {
        override fun createFromParcel(parcel: Parcel): FollowResult =
            with(parcel) {
                // A flag of 0 yields a null followStatus without reading a second int; any other
                // flag reads the value.
                FollowResult(
                    if (readInt() == 0) null else  readInt()
                )
            }

        override fun newArray(size: Int): Array<FollowResult?> = arrayOfNulls(size)
    }
}
