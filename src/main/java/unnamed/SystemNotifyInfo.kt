/*
 * Holds one system notification's text, link, status, timestamps and type as a Parcelable.
 * writeToParcel writes the eight fields in constructor order, and createFromParcel reads them back
 * in that same order, so any field change must be made in both.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 *@Description 系统通知
 */
data class SystemNotifyInfo(
        val typeName: String = "",
        val bottom: String = "",
        val linkUrl: String = "",
        val msg: String = "",
        private val status: Int = 0,
        private val timestamp: Long = 0L,
        val timestampFormat: String = "",
        private val type: Int = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeName)
        parcel.writeString(bottom)
        parcel.writeString(linkUrl)
        parcel.writeString(msg)
        parcel.writeInt(status)
        parcel.writeLong(timestamp)
        parcel.writeString(timestampFormat)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemNotifyInfo> {
            // Each readString()!! relies on a non-null string having been written. The properties
            // are non-null Strings, so a parcel from writeToParcel meets this, while a mismatched
            // field order would misread fields or throw.
            override fun createFromParcel(parcel: Parcel): SystemNotifyInfo {
                return SystemNotifyInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<SystemNotifyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
