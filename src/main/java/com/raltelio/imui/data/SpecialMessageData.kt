/*
 * Parcelable holder for a special message: a text, a picture and two optional lists of styled text
 * segments. Each list is written as a presence flag, then a count, then each
 * SpecialMessageTextData inline, and the Parcel constructor reads the same sequence back.
 */
package com.raltelio.imui.data

import android.os.Parcel
import android.os.Parcelable

data class SpecialMessageData(
    private val text: String?,
    private val pic: String?,
    private val firstMsg: List<SpecialMessageTextData>?,
    private val secondMsg: List<SpecialMessageTextData>?
) : Parcelable {
    /**
     * Reads text and pic, then each list in turn. A flag of 0 gives null; otherwise the following
     * count tells how many segments to read with SpecialMessageTextData.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<SpecialMessageTextData>(size)
            repeat(size) {
                list.add(SpecialMessageTextData.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if(parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<SpecialMessageTextData>(size)
            repeat(size) {
                list.add(SpecialMessageTextData.CREATOR.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    fun getFirstMsg(): List<SpecialMessageTextData>? {
        return this.firstMsg
    }

    fun getPic(): String? {
        return this.pic
    }

    fun getSecondMsg(): List<SpecialMessageTextData>? {
        return this.secondMsg
    }

    fun getText(): String? {
        return this.text
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.text)
        out.writeString(this.pic)
        // Null and empty lists stay distinct: null writes 0, and an empty list writes 1 then 0. A
        // list of two segments writes 1, then 2, then two groups of three strings.
        if(this.firstMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.firstMsg.size)
            this.firstMsg.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // secondMsg uses the same layout and has to come after firstMsg, because the constructor
        // reads them in that order.
        if(this.secondMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.secondMsg.size)
            this.secondMsg.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SpecialMessageData> {
        override fun createFromParcel(parcel: Parcel): SpecialMessageData {
            return SpecialMessageData(parcel)
        }

        override fun newArray(size: Int): Array<SpecialMessageData?> {
            return arrayOfNulls(size)
        }
    }
}
