/*
 * Holds one join-mode option with its description and a mutable selection flag, and writes it to
 * and rebuilds it from a Parcel with the fields in declaration order.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class ClubJoinSettingResult(
        val joinMode: Int? = null
        ,
        val desc: String? = null
        ,
        var isSelected: Boolean? = null
):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (joinMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(joinMode)
        }
        // Strings need no presence flag, since Parcel.writeString records null itself and
        // readString returns it as null.
        dest.writeString(desc)
        if (isSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean becomes two ints: false gives 1, 0 and true gives 1, 1, while null gives
            // a lone 0. The reader turns any nonzero second int into true.
            dest.writeInt(if (isSelected == true ) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClubJoinSettingResult> {
            override fun createFromParcel(source: Parcel): ClubJoinSettingResult {   
                val joinMode:Int?
                if (source.readInt() == 0) {
                    joinMode = null
                } else {
                    joinMode = source.readInt()
                }
                val desc:String? = source.readString()
                val isSelected:Boolean?
                if (source.readInt() == 0) {
                    isSelected = null
                } else {
                    isSelected = source.readInt() != 0
                }
                return ClubJoinSettingResult(joinMode, desc, isSelected)
            }
			
            override fun newArray(size: Int) = arrayOfNulls<ClubJoinSettingResult>(size)
        }
    }
}
