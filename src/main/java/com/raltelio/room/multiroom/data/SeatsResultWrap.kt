/*
 * Bundles a list of seats with a seat-gift name and price. It parcels the list as a count followed
 * by each SeatsResult's own fields, then the name and the price, and it reads them back in that
 * same order.
 */
package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 座位项包裹数据
 *
 */
data class SeatsResultWrap(
    private var seats: ArrayList<SeatsResult>,
    private var seatGiftName: String?,
    private var seatGiftPrice: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        seats = ArrayList<SeatsResult>().apply {
            // The range bound reads the count once, and then each createFromParcel consumes one
            // seat's fields in turn. A count of 0 leaves the list empty.
            for (i in 0 until parcel.readInt()) add(SeatsResult.createFromParcel(parcel))
        },
        seatGiftName = parcel.readString(),
        seatGiftPrice = parcel.readInt()
    )

    fun getSeatGiftName() = seatGiftName
    fun getSeatGiftPrice() = seatGiftPrice
    fun getSeats() = seats

    companion object CREATOR : Parcelable.Creator<SeatsResultWrap> {
        override fun createFromParcel(parcel: Parcel): SeatsResultWrap {
            return SeatsResultWrap(parcel)
        }

        override fun newArray(size: Int): Array<SeatsResultWrap?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each seat is written inline with no marker, which is why the constructor can call
     * SeatsResult.createFromParcel directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seats.size)
        seats.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(seatGiftName)
        parcel.writeInt(seatGiftPrice)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/**
 * seats returns the same list instance the wrap holds, so changing it through this property also
 * changes the wrap.
 */
val SeatsResultWrap.seats: ArrayList<SeatsResult> get() = getSeats()
val SeatsResultWrap.seatGiftName: String? get() = getSeatGiftName()
val SeatsResultWrap.seatGiftPrice: Int get() = getSeatGiftPrice()
