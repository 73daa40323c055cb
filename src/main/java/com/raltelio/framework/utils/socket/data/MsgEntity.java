/*
 * Chat payload with text content, a room id kept as a string, and the target user, under the JSON
 * keys content and room_id.
 */
package com.raltelio.framework.utils.socket.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MsgEntity implements Serializable{

    @SerializedName("content")
    public String content;
    @SerializedName("room_id")
    public String roomId;
    public From to;
}
