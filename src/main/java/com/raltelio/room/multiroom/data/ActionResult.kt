/*
 * Wraps one integer result code as a Parcelable so it can be passed between Android components or
 * processes.
 */
package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class ActionResult(var type: Int) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<ActionResult> {

        override fun createFromParcel(parcel: Parcel): ActionResult {

            // Reads back the single int that writeToParcel wrote, so the parcel layout is just
            // that one value.
            return ActionResult(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ActionResult?> {
          return arrayOfNulls(size)
        }
    }
}
