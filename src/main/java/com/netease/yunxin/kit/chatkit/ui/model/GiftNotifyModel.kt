/*
 * Models a gift notification that carries the sender, receiver, room, gift and time. It can be
 * passed through a Parcel and also serves as the GiftInfo and GiftEffectInfo for gift display. The
 * getters reach into the nested sender and gift, falling back to 0 or "" when any link is null.
 * The combo and loop counts are fixed at 1.
 */
package com.netease.yunxin.kit.chatkit.ui.model

import app.gift.GiftEffectInfo
import app.gift.GiftInfo
import com.raltelio.framework.service.result.GiftResult

data class GiftNotifyModel(
    var from: FromModel? = null,
    var to: ToModel? = null,
    var roomId: Long? = null,
    var gift: GiftResult.GiftData.Gift? = null,
    var time:Long? = null
) : android.os.Parcelable,GiftInfo,GiftEffectInfo {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested models are written inline behind a 0/1 flag with no class header, so the reader must
     * call their CREATORs directly rather than readParcelable. The write order is from, to,
     * roomId, gift, time.
     */
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        from.let { from ->
            if (from == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                from.writeToParcel(out, flags)
            }
        }
        to.let { to ->
            if (to == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                to.writeToParcel(out, flags)
            }
        }
        roomId.let { roomId ->
            if (roomId == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(roomId)
            }
        }
        // Unlike the other fields, gift uses writeParcelable, which records the class name and
        // handles null itself, so it needs no flag here.
        out.writeParcelable(gift, flags)
        time.let { time ->
            if (time == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(time)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<GiftNotifyModel> {
            override fun createFromParcel(parcel: android.os.Parcel): GiftNotifyModel {
                return GiftNotifyModel(
                    if (parcel.readInt() == 0) null else FromModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ToModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readParcelable(GiftNotifyModel::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GiftNotifyModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getGiftCount(): Int {
        // Returns 0 when either the gift or its count is null.
        return gift?.count?:0
    }

    override fun getGiftEffectSendUserId(): Long {
       // Returns the same sender id as getTheUserId.
       return from?.id?:0
    }

    /**
     * svga takes precedence over vapMp4. For example, svga="" with vapMp4="a.mp4" gives "a.mp4",
     * and both empty gives "". The !! is reached only after a non-empty check has shown that gift
     * is not null.
     */
    override fun getTheGiftEffectUrl(): String {
        return if (gift?.svga.isNullOrEmpty()){
            if (gift?.vapMp4.isNullOrEmpty()){
                //普通
                ""
            }else{
                //Mp4
                gift!!.vapMp4
            }
        }else{
            //svga
            gift!!.svga
        }
    }

    /**
     * This is not an interface override; the gift's id is converted to Long, and 0 is returned
     * when it is missing.
     */
    fun getTheGiftId(): Long {
        return gift?.id?.toLong() ?: 0
    }

    override fun getTheGiftName(): String {
        return gift?.name?:""
    }

    override fun getTheGiftPic(): String {
        return gift?.pic?:""
    }

    /**
     * Uses the sender, not the receiver in `to`.
     */
    override fun getTheUserId(): Long {
        return from?.id?:0
    }

    override fun getTheUserName(): String {
       return from?.nickname?:""
    }

    override fun getTheUserPic(): String {
        return from?.avatar?:""
    }

    override fun getComboCount(): Int {
       return 1
    }

    // The combo count is fixed at 1, so setting it has no effect
    override fun setComboCount(count: Int) {
    }

    /**
     * Like the combo count, this ignores the gift data and always returns 1.
     */
    override fun getLoopCount(): Int {
        return 1
    }
}
