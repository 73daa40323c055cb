/*
 * Holds one seat of a multi-seat room, mapped to JSON keys by Gson annotations and passed between
 * Android components as a Parcelable. Every field is private and mutable, and the top-level
 * extension properties wrap the getter and setter methods so Kotlin callers can use property
 * syntax. The parcel constructor must read the fields in exactly the order that writeToParcel
 * writes them. getFlowMode combines the video flag with the cached current user id to choose
 * audio, video or preview mode.
 */
package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable
import com.raltelio.framework.utils.cache.UserCache
import com.google.gson.annotations.SerializedName

/**
 * 座位项数据
 *
 */
data class SeatsResult(
    @SerializedName("index") private var seatNum: Int,
    private var position: Int,
    private var role: Int,
    private var master: Boolean,
    private var seatName: String?,
    private var seatType: Int,
    @SerializedName("seatGift") private var giftId: Int,
    private var uid: Long,
    private var nickname: String,
    private var avatar: String,
    private var voice: Int,
    private var video: Int,
    private var timestamp: Long,
    private var score: Int,
    private var seatGiftName: String?,
    private var seatGiftPrice: Int,
    private var isSelected: Boolean
) : Parcelable {
    /**
     * Reads all seventeen values with the same types and in the same order as writeToParcel, and
     * turns each boolean back from an int where any nonzero value means true. The non-null
     * assertions on nickname and avatar hold because writeToParcel writes those two fields from
     * non-null Strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    fun getSeatType() = seatType
    fun setSeatType(type: Int) {
        seatType = type
    }

    fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun setVideo(videoPlay: Int) {
        this.video = videoPlay
    }

    fun setVoice(voicePlay: Int) {
        this.voice = voicePlay
    }

    /**
     * Example: video=1 and uid equal to UserCache.userId gives FLOW_MODE_PREVIEW (2), so the local
     * user sees their own preview. video=1 with any other uid gives FLOW_MODE_VIDEO (1). Any seat
     * whose video is not exactly 1 gives FLOW_MODE_AUDIO (0).
     */
    fun getFlowMode(): Int {
        return when (isVideo()) {
            true -> {
                if (uid == UserCache.userId) {
                    FLOW_MODE_PREVIEW
                } else {
                    FLOW_MODE_VIDEO
                }
            }
            false -> FLOW_MODE_AUDIO
        }
    }

    fun getAvatar() = avatar
    fun getMaster() = master
    fun getNickname() = nickname
    fun getPosition() = position
    fun getRole() = role
    fun getScore() = score
    fun getSeatGiftName() = seatGiftName
    fun getSeatGiftPrice() = seatGiftPrice
    fun getSeatName() = seatName
    fun getSeatNum() = seatNum
    fun getUid() = uid
    fun getVideo() = video
    fun getVoice() = voice
    fun isSelected() = isSelected
    /**
     * Only the value 1 counts as video, so 0, 2 or any other number reads as not video.
     */
    fun isVideo() = video == 1

    fun setGiftId(giftId: Int) {
        this.giftId = giftId
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setScore(score: Int) {
        this.score = score
    }

    fun setSeatGiftName(seatGiftName: String?) {
        this.seatGiftName = seatGiftName
    }

    fun setSeatGiftPrice(seatGiftPrice: Int) {
        this.seatGiftPrice = seatGiftPrice
    }

    fun setSeatName(seatName: String?) {
        this.seatName = seatName
    }

    /**
     * The companion is named CREATOR, so the Parcelable.Creator that Android looks up is exposed
     * as a static field. It also holds the seat-type and flow-mode constants.
     */
    companion object CREATOR : Parcelable.Creator<SeatsResult> {
        const val SEAT_TYPE_OFF = 0// 关闭座位
        const val SEAT_TYPE_FREE = 1// 免费座位
        const val SEAT_TYPE_GIFT = 2// 礼物座位

        /**
         * These are the only values that getFlowMode returns.
         */
        const val FLOW_MODE_AUDIO = 0
        const val FLOW_MODE_VIDEO = 1
        const val FLOW_MODE_PREVIEW = 2

        override fun createFromParcel(parcel: Parcel): SeatsResult {
            return SeatsResult(parcel)
        }

        override fun newArray(size: Int): Array<SeatsResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The field order here is the wire format. Adding, removing or reordering a field must be
     * mirrored in the parcel constructor, or every later field is read misaligned. Booleans are
     * written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seatNum)
        parcel.writeInt(position)
        parcel.writeInt(role)
        parcel.writeInt(if (master) 1 else 0)
        parcel.writeString(seatName)
        parcel.writeInt(seatType)
        parcel.writeInt(giftId)
        parcel.writeLong(uid)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeInt(voice)
        parcel.writeInt(video)
        parcel.writeLong(timestamp)
        parcel.writeInt(score)
        parcel.writeString(seatGiftName)
        parcel.writeInt(seatGiftPrice)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/**
 * Read-only extensions appear where the class has no setter, such as role, master and uid. The var
 * extensions simply forward to the matching set method.
 */
val SeatsResult.seatNum: Int get() = getSeatNum()
var SeatsResult.position: Int
    get() = getPosition()
    set(value) = setPosition(value)
val SeatsResult.role: Int get() = getRole()
val SeatsResult.master: Boolean get() = getMaster()
var SeatsResult.seatName: String?
    get() = getSeatName()
    set(value) = setSeatName(value)
var SeatsResult.seatType: Int
    get() = getSeatType()
    set(value) = setSeatType(value)
val SeatsResult.uid: Long get() = getUid()
val SeatsResult.nickname: String get() = getNickname()
val SeatsResult.avatar: String get() = getAvatar()
var SeatsResult.voice: Int
    get() = getVoice()
    set(value) = setVoice(value)
var SeatsResult.video: Int
    get() = getVideo()
    set(value) = setVideo(value)
var SeatsResult.score: Int
    get() = getScore()
    set(value) = setScore(value)
var SeatsResult.seatGiftName: String?
    get() = getSeatGiftName()
    set(value) = setSeatGiftName(value)
var SeatsResult.seatGiftPrice: Int
    get() = getSeatGiftPrice()
    set(value) = setSeatGiftPrice(value)
var SeatsResult.isSelected: Boolean
    get() = isSelected()
    set(value) = setSelected(value)
val SeatsResult.isVideo: Boolean get() = isVideo()
/**
 * This property is computed on every read, so it follows later changes to video and to
 * UserCache.userId.
 */
val SeatsResult.flowMode: Int get() = getFlowMode()
