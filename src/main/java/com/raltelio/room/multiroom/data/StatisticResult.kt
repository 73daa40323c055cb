/*
 * Holds the figures of one statistics record, eight nullable Longs plus a nullable benefit String,
 * and parcels them. Each Long is preceded by an int flag, 0 for null and 1 for present, so a
 * missing value stays distinct from a real zero. The constructor reads the nine values in the same
 * order as the writes.
 */
package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class StatisticResult(
    private var startTime: Long?,
    private var endTime: Long?,
    private var liveDuration: Long?,
    private var benefit: String?,
    private var addFollower: Long?,
    private var audience: Long?,
    private var followerAudience: Long?,
    private var giftPeople: Long?,
    private var seatPeople: Long?


) : Parcelable {
    /**
     * Each conditional reads the flag first and reads the Long only when the flag is nonzero. For
     * example, a flag of 0 for endTime means the next int read is the flag for liveDuration rather
     * than part of a long.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    fun getAddFollower() = addFollower
    fun getAudience() = audience
    fun getBenefit() = benefit
    fun getEndTime() = endTime
    fun getFollowerAudience() = followerAudience
    fun getGiftPeople() = giftPeople
    fun getLiveDuration() = liveDuration
    fun getSeatPeople() = seatPeople
    fun getStartTime() = startTime

    companion object CREATOR : Parcelable.Creator<StatisticResult> {
        override fun createFromParcel(parcel: Parcel): StatisticResult {
            return StatisticResult(parcel)
        }

        override fun newArray(size: Int): Array<StatisticResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order is startTime, endTime, liveDuration, benefit and then the five counts. Any
     * change here must be matched in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Kotlin cannot smart-cast a mutable property after the null check, so let unwraps the
            // value. The else branch already guarantees that it is non-null.
            startTime?.let { parcel.writeLong(it) }
        }

        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            endTime?.let { parcel.writeLong(it) }
        }

        if (liveDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            liveDuration?.let { parcel.writeLong(it) }
        }

        // benefit needs no flag because writeString and readString carry null themselves.
        parcel.writeString(benefit)

        if (addFollower == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            addFollower?.let { parcel.writeLong(it) }
        }

        if (audience == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            audience?.let { parcel.writeLong(it) }
        }

        if (followerAudience == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            followerAudience?.let { parcel.writeLong(it) }
        }

        if (giftPeople == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            giftPeople?.let { parcel.writeLong(it) }
        }

        if (seatPeople == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            seatPeople?.let { parcel.writeLong(it) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
