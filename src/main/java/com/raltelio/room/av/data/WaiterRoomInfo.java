package com.raltelio.room.av.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable, not Parcelable; there is no serialVersionUID, so one is computed from the class.
 */
public class WaiterRoomInfo implements Serializable {

    @c_2("roomId")
    public String roomId;
    @c_2("boss")
    public RoomUserEntity boss;
    /**
     * The JSON key "anchor" is mapped to the field waiter.
     */
    @c_2("anchor")
    public RoomUserEntity waiter;

    public int showType;


    /**
     * A user in the room; position has no c_2 key, so its JSON key is its own name.
     */
    public static class RoomUserEntity implements Serializable {
        @c_2("id")
        public long id;
        @c_2("nickname")
        public String nickname;
        @c_2("avatar")
        public String avatar;
        @c_2("status")
        public String status;
        @c_2("roomId")
        public String roomId;
        public String position;
    }
}
