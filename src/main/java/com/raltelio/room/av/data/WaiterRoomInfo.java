/*
 * Holds a room and its two participants, filled from JSON by Gson and passed with Java
 * serialization rather than as a Parcel. The nested RoomUserEntity is Serializable too, so the
 * whole object graph can be serialized together.
 */
package com.raltelio.room.av.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class WaiterRoomInfo implements Serializable {

    @SerializedName("roomId")
    public String roomId;
    @SerializedName("boss")
    public RoomUserEntity boss;
    /**
     * The JSON key anchor is mapped onto the field named waiter.
     */
    @SerializedName("anchor")
    public RoomUserEntity waiter;

    public int showType;


    public static class RoomUserEntity implements Serializable {
        @SerializedName("id")
        public long id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("status")
        public String status;
        @SerializedName("roomId")
        public String roomId;
        public String position;
    }
}
