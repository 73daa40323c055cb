/*
 * Represents a gift notification in a live room, with sender, recipient, room id, gift and time,
 * and can be parceled as well as read through the GiftInfo and GiftEffectInfo interfaces. The
 * nested FromModel and ToModel are written inline after a presence int, while the gift goes
 * through writeParcelable. The interface getters turn missing data into an empty string, 0 or 1,
 * so each of them returns a non-null value.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import com.raltelio.framework.service.result.GiftResult
import app.gift.GiftEffectInfo
import app.gift.GiftInfo

data class GiftNotifyModel(
        val from: FromModel? = null,
        val to: ToModel? = null,
        val roomId: Long? = null,
        val gift: GiftResult.GiftData.Gift? = null,
        val time: Long? = null
) : Parcelable, GiftInfo, GiftEffectInfo {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftNotifyModel> {
            // Reads in writeToParcel's order. From and to are built straight from the Parcel by
            // their CREATORs only when their presence int is nonzero, and the gift is read with
            // this class's class loader.
            override fun createFromParcel(parcel: Parcel) = GiftNotifyModel(
                    if (parcel.readInt() != 0) FromModel.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) ToModel.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readParcelable(GiftNotifyModel::class.java.classLoader),
                    if (parcel.readInt() != 0) parcel.readLong() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<GiftNotifyModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (from == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            from.writeToParcel(parcel, flags)
        }
        if (to == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            to.writeToParcel(parcel, flags)
        }
        if (roomId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(roomId)
        }
        parcel.writeParcelable(gift, flags)
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time)
        }
    }

    override fun getTheUserPic(): String {
        return from?.avatar ?: ""
    }

    override fun getTheUserName(): String {
        return from?.nickname ?: ""
    }

    override fun getTheUserId(): Long {
        // A missing sender, or a sender without an id, yields 0.
        return from?.id ?: 0L
    }

    override fun getTheGiftPic(): String {
        return gift?.pic ?: ""
    }

    override fun getTheGiftName(): String {
        return gift?.name ?: ""
    }

    override fun getGiftCount(): Int {
        return gift?.count ?: 0
    }

    // The combo count is fixed at 1, so updates are ignored.
    override fun setComboCount(comboCount: Int) {

    }

    override fun getComboCount(): Int {
        return 1
    }

    /**
     * The loop count is fixed at 1, like the combo count.
     */
    override fun getLoopCount(): Int {
        return 1
    }

    // Prefers the SVGA animation, falls back to the VAP video.
    override fun getTheGiftEffectUrl(): String {
        // A present but empty svga falls through to vapMp4, and if both are absent or empty the
        // result is an empty string.
        gift?.svga?.let {
            if (it.isNotEmpty()) return it
        }
        gift?.vapMp4?.let {
            if (it.isNotEmpty()) return it
        }
        return ""
    }

    /**
     * Uses the same sender id as getTheUserId, so it is 0 when the sender or its id is missing.
     */
    override fun getGiftEffectSendUserId(): Long {
        return from?.id ?: 0L
    }

}
