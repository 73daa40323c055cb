/*
 * Models a gift-sending event: an action string, a data block naming giver, receiver, gift, room
 * and time, and a pdFlag. GiftUser and Gift are written inside SendGiftData, which is in turn
 * written inside SendGiftModel. Each level's parcel layout is therefore part of its parent's.
 * Every writeToParcel has a matching Parcel constructor that reads the same fields in the same
 * order. Changing one without the other misreads every field after the change.
 */
package com.raltelio.framework.utils.socket.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGiftModel implements Parcelable {


    private String action;
    private SendGiftData data;
    /**
     * Boxed and starting as false; it crosses the Parcel through writeValue and readValue, which
     * keep a null as null, so unboxing getPdFlag's result can fail if it was ever set to null.
     */
    private Boolean pdFlag = false;

    public SendGiftModel() {
    }

    public Boolean getPdFlag() {
        return pdFlag;
    }

    public static class SendGiftData implements Parcelable {
        private GiftUser from;
        private GiftUser to;
        private Gift gift;
        /**
         * The room id here is a String, unlike the long room ids in From and ReceiveModel.
         */
        private String roomId;
        private long time;

        public SendGiftData() {
        }

        public GiftUser getFrom() {
            return from;
        }

        public Gift getGift() {
            return gift;
        }

        public GiftUser getTo() {
            return to;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each nested object is written with its class name, so a null from, to or gift is
            // written and comes back as null. Reading needs each class's loader, as the Parcel
            // constructor supplies.
            dest.writeParcelable(this.from, flags);
            dest.writeParcelable(this.to, flags);
            dest.writeParcelable(this.gift, flags);
            dest.writeString(this.roomId);
            dest.writeLong(this.time);
        }

        /**
         * Reads giver, receiver, gift, roomId and time in write order; both from and to use
         * GiftUser's class loader.
         */
        public SendGiftData(Parcel in) {
            this.from = in.readParcelable(GiftUser.class.getClassLoader());
            this.to = in.readParcelable(GiftUser.class.getClassLoader());
            this.gift = in.readParcelable(Gift.class.getClassLoader());
            this.roomId = in.readString();
            this.time = in.readLong();
        }

        public static final Creator<SendGiftData> CREATOR = new Creator<SendGiftData>() {
            @Override
            public SendGiftData createFromParcel(Parcel source) {
                return new SendGiftData(source);
            }

            @Override
            public SendGiftData[] newArray(int size) {
                return new SendGiftData[size];
            }
        };
    }

    public static class GiftUser implements Parcelable {

        private String avatar;
        private String id;
        private String nickname;
        private int role;//角色
        private int sex;//性别

        public GiftUser() {
        }

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout is avatar, id, nickname, then role and sex as ints; GiftUser(Parcel) reads
            // back that same sequence.
            dest.writeString(this.avatar);
            dest.writeString(this.id);
            dest.writeString(this.nickname);
            dest.writeInt(this.role);
            dest.writeInt(this.sex);
        }

        public GiftUser(Parcel in) {
            this.avatar = in.readString();
            this.id = in.readString();
            this.nickname = in.readString();
            this.role = in.readInt();
            this.sex = in.readInt();
        }

        public static final Creator<GiftUser> CREATOR = new Creator<GiftUser>() {
            @Override
            public GiftUser createFromParcel(Parcel source) {
                return new GiftUser(source);
            }

            @Override
            public GiftUser[] newArray(int size) {
                return new GiftUser[size];
            }
        };
    }

    public static class Gift implements Parcelable {
        private String svga;
        private String animationType;
        private int catId;


        private int coinPrice;
        private int count;
        private String desc;//描述
        private int id; // 礼物ID
        private String name;
        private String picUrl;
        private int playerArea;
        private int status;
        private String vapMp4;

        public Gift() {
        }


        public int getCoinPrice() {
            return coinPrice;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order: svga is declared first but
            // written last, and Gift(Parcel) follows this write order, not the field list.
            dest.writeString(this.animationType);
            dest.writeInt(this.catId);
            dest.writeInt(this.coinPrice);
            dest.writeInt(this.count);
            dest.writeString(this.desc);
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.picUrl);
            dest.writeInt(this.playerArea);
            dest.writeInt(this.status);
            dest.writeString(this.vapMp4);
            dest.writeString(this.svga);
        }

        /**
         * Mirrors writeToParcel step by step, from animationType first to svga last; a new field
         * has to go at the same position in both methods.
         */
        public Gift(Parcel in) {
            this.animationType = in.readString();
            this.catId = in.readInt();
            this.coinPrice = in.readInt();
            this.count = in.readInt();
            this.desc = in.readString();
            this.id = in.readInt();
            this.name = in.readString();
            this.picUrl = in.readString();
            this.playerArea = in.readInt();
            this.status = in.readInt();
            this.vapMp4 = in.readString();
            this.svga = in.readString();
        }

        public static final Creator<Gift> CREATOR = new Creator<Gift>() {
            @Override
            public Gift createFromParcel(Parcel source) {
                return new Gift(source);
            }

            @Override
            public Gift[] newArray(int size) {
                return new Gift[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeParcelable(this.data, flags);
        // writeValue stores a type tag with the Boolean, which lets readValue return a Boolean or
        // null for the constructor to cast.
        dest.writeValue(this.pdFlag);

    }

    public SendGiftModel(Parcel in) {
        this.action = in.readString();
        // Needs SendGiftData's class loader to find its CREATOR; SendGiftData then reads its own
        // GiftUser and Gift parts.
        this.data = in.readParcelable(SendGiftData.class.getClassLoader());
        this.pdFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public SendGiftData getData() {
        return data;
    }

    public static final Parcelable.Creator<SendGiftModel> CREATOR = new Parcelable.Creator<SendGiftModel>() {
        @Override
        public SendGiftModel createFromParcel(Parcel source) {
            return new SendGiftModel(source);
        }

        @Override
        public SendGiftModel[] newArray(int size) {
            return new SendGiftModel[size];
        }
    };
}
