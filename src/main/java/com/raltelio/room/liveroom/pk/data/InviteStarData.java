/*
 * Serializable bean that Gson fills with an invited star's uid, nickname, avatar, role and sex,
 * each under the JSON key of the same name.
 */
package com.raltelio.room.liveroom.pk.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * @description 明星信息的data
 */
public class InviteStarData implements Serializable {
    @SerializedName("uid")
    public long uid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("role")
    public int role;

    @SerializedName("sex")
    public int sex;
}
