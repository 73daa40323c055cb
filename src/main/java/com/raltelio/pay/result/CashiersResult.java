/*
 * Carries a server result whose payload is a list of payment products, and moves it between
 * Android components as a Parcel. The outer object writes the base result fields first and then
 * the product list. Each ProductResult writes its own six fields in a fixed sequence. The reading
 * side has to consume everything in exactly that order, because a parcel stores values without
 * field names.
 */
package com.raltelio.pay.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

import java.util.ArrayList;

public class CashiersResult extends BaseResult {

    public ArrayList<ProductResult> data;

    public CashiersResult() {
    }

    /**
     * Refills data from the parcel's current position and builds each element through
     * ProductResult.CREATOR; it reads no base-class fields, so the parcel must already be
     * positioned at the list.
     */
    public void readFromParcel(Parcel source) {
        data = source.createTypedArrayList(ProductResult.CREATOR);
    }

    /**
     * 重写writeToParcel方法将对象序列化到一个Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. writeTypedList records the element count, or a null
        // marker, so createTypedArrayList can rebuild the list and gives back null if data was
        // null.
        dest.writeTypedList(data);
    }

    /**
     * super(in) has to run first so the base-class fields are consumed before the list, mirroring
     * the order in writeToParcel.
     */
    public CashiersResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(ProductResult.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CashiersResult> CREATOR = new Creator<CashiersResult>() {
        @Override
        public CashiersResult createFromParcel(Parcel in) {
            return new CashiersResult(in);
        }

        @Override
        public CashiersResult[] newArray(int size) {
            return new CashiersResult[size];
        }
    };

    /**
     * One payment option. Its write and read sequences below must stay in the same order, or every
     * later field shifts; for example, swapping desc and icon on one side alone would silently
     * exchange their values.
     */
    public static class ProductResult implements Parcelable {

        public String paymentProductCode;
        public String displayName;
        public String desc;
        public int sort;
        public String icon;
        public boolean selected;

        public ProductResult() {
        }

        /**
         * 重写writeToParcel方法将对象序列化到一个Parcel
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.paymentProductCode);
            dest.writeString(this.displayName);
            dest.writeString(this.desc);
            dest.writeInt(this.sort);
            dest.writeString(this.icon);
            // Booleans go into the parcel as a single byte, 1 for true and 0 for false; the Parcel
            // constructor treats any nonzero byte as true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }

        public ProductResult(String paymentProductCode, String displayName, String desc, int sort, String icon, boolean selected) {
            this.paymentProductCode = paymentProductCode;
            this.displayName = displayName;
            this.desc = desc;
            this.sort = sort;
            this.icon = icon;
            this.selected = selected;
        }

        public ProductResult(Parcel in) {
            this.paymentProductCode = in.readString();
            this.displayName = in.readString();
            this.desc = in.readString();
            this.sort = in.readInt();
            this.icon = in.readString();
            this.selected = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProductResult> CREATOR = new Creator<ProductResult>() {
            @Override
            public ProductResult createFromParcel(Parcel source) {
                return new ProductResult(source);
            }

            @Override
            public ProductResult[] newArray(int size) {
                return new ProductResult[size];
            }
        };
    }

}
