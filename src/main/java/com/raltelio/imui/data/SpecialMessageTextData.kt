/*
 * Parcelable styled text segment made of three nullable strings, text, color and font, with
 * getters for text and color only.
 */
package com.raltelio.imui.data

import android.os.Parcel
import android.os.Parcelable

data class SpecialMessageTextData(
    private val text: String?,
    private val color: String?,
    private val font: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    fun getColor(): String? {
        return this.color
    }

    fun getText(): String? {
        return this.text
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no header or length, so SpecialMessageData relies on exactly three strings per
     * segment. Adding a field here also changes that outer layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(color)
        dest.writeString(font)
    }

    companion object CREATOR : Parcelable.Creator<SpecialMessageTextData> {
        override fun createFromParcel(parcel: Parcel): SpecialMessageTextData {
            return SpecialMessageTextData(parcel)
        }

        override fun newArray(size: Int): Array<SpecialMessageTextData?> {
            return arrayOfNulls(size)
        }
    }
}
