/*
 * Carries the server's answer to a payment request and lets it cross Android component boundaries
 * as a Parcel. The result holds one PayData, which holds a payment URL, a product, a QR code and a
 * nested PaymentInfoMap of signing fields. Each level writes its own fields and nests the next
 * level with writeParcelable, and each Parcel constructor reads them back in the same order. Gson
 * fills the fields from JSON, using SerializedName to map the server's lowercase keys onto
 * camel-case field names.
 */
package com.raltelio.pay.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

import com.google.gson.annotations.SerializedName;

public class PayResult extends BaseResult {

    public PayData data;

    public PayResult() {
    }

    /**
     * Reads only the nested PayData from the parcel's current position, resolving its Creator
     * through PayData's class loader; no base-class fields are read here.
     */
    public void readFromParcel(Parcel source) {
        data = source.readParcelable(PayData.class.getClassLoader());
    }

    /**
     * 重写writeToParcel方法将对象序列化到一个Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields go first and the nested object second; the Parcel constructor reads
        // them back in that same order.
        super.writeToParcel(dest, flags);
        // writeParcelable stores the object's class name before its contents and writes a null
        // marker when data is null, so readParcelable yields null in that case.
        dest.writeParcelable(this.data, flags);
    }

    public PayResult(Parcel in) {
        super(in);
        // The class loader passed here lets readParcelable find PayData and its CREATOR from the
        // class name written alongside the object.
        this.data = in.readParcelable(PayData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            return new PayResult(in);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };

    /**
     * Payment details for one order. Its four fields are written and read in the same fixed order:
     * three strings, then the nested map.
     */
    public static class PayData implements Parcelable {

        public String paymentUrl;
        public String paymentProduct;
        public String qrCode;
        public PaymentInfoMap paymentInfoMap;

        public PayData() {
        }

        /**
         * 重写writeToParcel方法将对象序列化到一个Parcel
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.paymentUrl);
            dest.writeString(this.paymentProduct);
            dest.writeString(this.qrCode);
            dest.writeParcelable(this.paymentInfoMap, flags);
        }

        public PayData(Parcel in) {
            this.paymentUrl = in.readString();
            this.paymentProduct = in.readString();
            this.qrCode = in.readString();
            // Runs last, matching writeToParcel, where the map is written after the three strings.
            this.paymentInfoMap = in.readParcelable(PaymentInfoMap.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PayData> CREATOR = new Creator<PayData>() {
            @Override
            public PayData createFromParcel(Parcel source) {
                return new PayData(source);
            }

            @Override
            public PayData[] newArray(int size) {
                return new PayData[size];
            }
        };

        /**
         * Signing parameters from the server, all kept as strings, including the timestamp, so no
         * number conversion happens on parse or parcel.
         */
        public static class PaymentInfoMap implements Parcelable {

            /**
             * package is a Java keyword and can't be a field name, so the JSON key is mapped onto
             * packageValue instead.
             */
            @SerializedName("package")
            public String packageValue;
            @SerializedName("appid")
            public String appId;
            public String sign;
            @SerializedName("partnerid")
            public String partnerId;
            @SerializedName("prepayid")
            public String prepayId;
            @SerializedName("noncestr")
            public String nonceStr;
            @SerializedName("timestamp")
            public String timeStamp;

            public PaymentInfoMap() {
            }

            /**
             * 重写writeToParcel方法将对象序列化到一个Parcel
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Seven strings written in declaration order; the Parcel constructor must read
                // them in the same sequence, since a parcel carries no field names.
                dest.writeString(this.packageValue);
                dest.writeString(this.appId);
                dest.writeString(this.sign);
                dest.writeString(this.partnerId);
                dest.writeString(this.prepayId);
                dest.writeString(this.nonceStr);
                dest.writeString(this.timeStamp);
            }

            public PaymentInfoMap(Parcel in) {
                this.packageValue = in.readString();
                this.appId = in.readString();
                this.sign = in.readString();
                this.partnerId = in.readString();
                this.prepayId = in.readString();
                this.nonceStr = in.readString();
                this.timeStamp = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PaymentInfoMap> CREATOR = new Creator<PaymentInfoMap>() {
                @Override
                public PaymentInfoMap createFromParcel(Parcel source) {
                    return new PaymentInfoMap(source);
                }

                @Override
                public PaymentInfoMap[] newArray(int size) {
                    return new PaymentInfoMap[size];
                }
            };
        }


    }

}
