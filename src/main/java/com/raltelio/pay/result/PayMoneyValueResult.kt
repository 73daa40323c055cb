/*
 * Describes one recharge amount option and passes it between components as a Parcelable, with
 * supportText mapped by Gson from the support_text key. Nullable money and ratio each get a 0/1
 * presence flag before their value, and createFromParcel reads them back in the same order.
 */
package com.raltelio.pay.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 充值配置额度
 */
data class PayMoneyValueResult(
    val money: Long?,
    val ratio: Int?,
    @SerializedName("support_text")
    val supportText: String?,
    val isOtherValue: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (money == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(money);
        }
        if (ratio == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(ratio);
        }

        out.writeString(supportText);
        // The Boolean goes into the Parcel as 1 or 0, and createFromParcel turns any nonzero int
        // back into true.
        out.writeInt(if (isOtherValue) 1 else 0);
    }

    companion object CREATOR : Parcelable.Creator<PayMoneyValueResult> {
        override fun createFromParcel(parcel: Parcel): PayMoneyValueResult {

            return PayMoneyValueResult(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PayMoneyValueResult?> {
            return arrayOfNulls(size)
        }
    }
}
