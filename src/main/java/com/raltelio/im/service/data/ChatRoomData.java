/*
 * Carries a chat room's id, owner uid, name, picture, address list and online count, filled from
 * the JSON keys named in its Gson annotations and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must stay in step: both use the order
 * chatRoomId, uid, name, pic, address, onlineCount, which is not the order the fields are declared
 * in.
 */
package com.raltelio.im.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChatRoomData implements Parcelable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("name")
    public String name;
    @SerializedName("pic")
    public String pic;
    @SerializedName("address")
    public List<String> address;
    @SerializedName("chatRoomId")
    public String chatRoomId;
    @SerializedName("onlineCount")
    public int onlineCount;

    public ChatRoomData(Parcel in) {
        chatRoomId = in.readString();
        uid = in.readString();
        name = in.readString();
        pic = in.readString();
        // createStringArrayList pairs with writeStringList; a null list written there comes back
        // here as null.
        address = in.createStringArrayList();
        onlineCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatRoomId);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeStringList(address);
        dest.writeInt(onlineCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<ChatRoomData> CREATOR = new Creator<ChatRoomData>() {
        @Override
        public ChatRoomData createFromParcel(Parcel in) {
            return new ChatRoomData(in);
        }

        @Override
        public ChatRoomData[] newArray(int size) {
            return new ChatRoomData[size];
        }
    };
}
