/*
 * Represents a received gift event (sender, recipient, room, gift and time) and adapts it to the
 * GiftInfo and GiftEffectInfo interfaces used to display gifts. The accessors never return null:
 * missing text falls back to an empty string and missing ids or counts fall back to 0. Parceling
 * writes the sender and recipient inline behind flags. The gift goes through writeParcelable,
 * which stores its class name, and readParcelable restores it with this class's loader.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable
import app.gift.GiftEffectInfo
import app.gift.GiftInfo
import com.raltelio.framework.service.result.GiftResult

/**
 * @Description: 礼物实体
 */
data class GiftNotifyModel(val from: FromModel? = null,
                           val to: ToModel? = null,
                           val roomId: Long? = null,
                           val gift: GiftResult.GiftData.Gift? = null,
                           val time: Long? = null)
    : Parcelable, GiftInfo, GiftEffectInfo {

    companion object CREATOR : Parcelable.Creator<GiftNotifyModel> {
        override fun createFromParcel(parcel: Parcel): GiftNotifyModel =
                with(parcel) {
                    GiftNotifyModel(
                            if (readInt() == 0) null else FromModel.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else ToModel.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else readLong(),
                            readParcelable(GiftNotifyModel::class.java.classLoader),
                            if (readInt() == 0) null else readLong()
                    )
                }

        override fun newArray(size: Int): Array<GiftNotifyModel?> = arrayOfNulls(size)
    }

    //礼物循环次数
    override fun getLoopCount(): Int = 1
        //礼物连击数
    override fun getComboCount(): Int = 1

    //连击数固定为1，忽略设置
    override fun setComboCount(count: Int) {}
    //图片
    override fun getTheGiftPic(): String = gift?.pic ?: ""

    //资源
    override fun getTheGiftEffectUrl(): String {
        // The SVGA resource takes priority over the VAP MP4; if the gift is absent or both fields
        // are null or empty, the result is an empty string.
        if (!gift?.svga.isNullOrEmpty()) {
            return gift?.svga ?: ""
        }
        if (!gift?.vapMp4.isNullOrEmpty()) {
            return gift?.vapMp4 ?: ""
        }
        return ""
    }

    //礼物名
    override fun getTheGiftName(): String = gift?.name ?: ""

    //用户名
    override fun getTheUserName(): String = from?.nickname ?: ""

    /**
     * 0 stands for an unknown sender, both when from is null and when its id is null.
     */
    override fun getTheUserId(): Long = from?.id ?: 0

    override fun getTheUserPic(): String = from?.avatar ?: ""

    //礼物数量
    override fun getGiftCount(): Int = gift?.count ?: 0

    override fun getGiftEffectSendUserId(): Long = from?.id ?: 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            // Fields are written in constructor order and createFromParcel reads them back by
            // position, so adding or moving a field needs the same change on both sides.
            if (from == null) writeInt(0) else {
                writeInt(1)
                from.writeToParcel(parcel, flags)
            }

            if (to == null) writeInt(0) else {
                writeInt(1)
                to.writeToParcel(parcel, flags)
            }

            if (roomId == null) writeInt(0) else {
                writeInt(1)
                writeLong(roomId)
            }

            writeParcelable(gift, flags)

            if (time == null) writeInt(0) else {
                writeInt(1)
                writeLong(time)
            }
        }
    }


}
