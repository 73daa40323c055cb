/*
 * Pairs an integer type with an optional StatisticResult. The result is parcelled behind a 1 or 0
 * presence flag, so a null result survives the round trip.
 */
package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class StatisticData(private var type: Int, private var statisticResult: StatisticResult?) :
    Parcelable {

    /**
     * Reads the type first and then the flag. A flag of 0 yields null without reading anything
     * further, and any other value lets StatisticResult read its own fields.
     */
    constructor(parcel: Parcel) : this(
        type = parcel.readInt(),
        statisticResult = if (parcel.readInt() == 0) null else StatisticResult.createFromParcel(parcel)
    )

    fun getStatisticResult() = statisticResult
    fun getType() = type

    companion object CREATOR : Parcelable.Creator<StatisticData> {
        override fun createFromParcel(parcel: Parcel): StatisticData {
            return StatisticData(parcel)
        }

        override fun newArray(size: Int): Array<StatisticData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The flag must come before the nested fields because the constructor decides from it whether
     * to read them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        if (statisticResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            statisticResult?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
