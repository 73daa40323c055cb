/*
 * Pairs an action string with the gift event it describes. It parcels them as the string followed
 * by a flagged, inline GiftNotifyModel.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: im发送礼物模型
 */
data class SendGiftParseModel(
    val action: String? = null,
    val data: GiftNotifyModel? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SendGiftParseModel> {
        override fun createFromParcel(parcel: Parcel): SendGiftParseModel =
            with(parcel) {
                SendGiftParseModel(
                    readString(),
                    if (readInt() == 0) null else
                        GiftNotifyModel.CREATOR.createFromParcel(parcel)
                )
            }

        override fun newArray(size: Int): Array<SendGiftParseModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            writeString(action)


            // The nested model is written through its own writeToParcel rather than
            // writeParcelable, so no class name is stored and the reader calls
            // GiftNotifyModel.CREATOR directly.
            if (data == null) writeInt(0) else {
                writeInt(1)
                data.writeToParcel(parcel, flags)
            }

        }
    }
}
