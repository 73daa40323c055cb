/*
 * Carries an order's status, ids, name, quantity, amount, product type and order number between
 * Android components through hand-written Parcelable code. Each nullable number is written as a
 * 0/1 presence flag, followed by its value only when present, and strings are written directly.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them, so any
 * added, removed or reordered field needs both methods changed together.
 */
package com.raltelio.pay.result

import android.os.Parcel
import android.os.Parcelable

/**
 * 充值相关
 */
data class OrderResult @JvmOverloads constructor(
    val status: String? = null,
    val uid: Long? = null,
    val rid: Long? = null,
    val name: String? = null,
    val qty: Int? = null,
    val amount: Int? = null,
    val productType: String? = null,
    val orderNo: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        // A null uid writes only the flag 0. For example, uid 5 writes 1 and then 5, and the
        // reader takes the long only after a nonzero flag.
        if (uid == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(uid);
        }
        if (rid == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(rid);
        }

        out.writeString(name);
        if (qty == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(qty);
        }
        if (amount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(amount);
        }

        out.writeString(productType);
        out.writeString(orderNo);
    }

    companion object CREATOR : Parcelable.Creator<OrderResult> {
        override fun createFromParcel(parcel: Parcel): OrderResult {

            // Kotlin evaluates the arguments left to right, which matches the write order. The rid
            // line tests != 0 instead of == 0, but it means the same thing.
            return OrderResult(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OrderResult?> {
            return arrayOfNulls(size)
        }
    }
}
