/*
 * Pairs an action string with an optional GiftNotifyModel and makes the pair Parcelable. The
 * nested model is preceded by an int flag, and createFromParcel reads that flag before handing the
 * rest of the parcel to GiftNotifyModel.CREATOR.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class SendGiftParseModel(
        var action: String? = null,
        var data: GiftNotifyModel? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendGiftParseModel> = object : Parcelable.Creator<SendGiftParseModel> {
            override fun createFromParcel(source: Parcel): SendGiftParseModel = SendGiftParseModel(
                    source.readString(),
                    if (source.readInt() == 0) null else GiftNotifyModel.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<SendGiftParseModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.action)
        val giftNotifyModel = data
        if (giftNotifyModel == null) {
            // 0 means absent. The reader then skips GiftNotifyModel.CREATOR entirely and leaves
            // data null.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested fields are written inline with no class name, so the reader must already
            // know the type.
            giftNotifyModel.writeToParcel(dest, flags)
        }
    }
}
