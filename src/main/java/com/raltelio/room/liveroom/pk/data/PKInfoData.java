/*
 * Serializable model of a PK that Gson fills: the anchors with their scores and top contributors,
 * the channels in the PK, and the status, timing and connection fields.
 */
package com.raltelio.room.liveroom.pk.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * @description PK 信息的model bean
 */
public class PKInfoData implements Serializable {
    @SerializedName("anchorList")
    public List<AnchorListEntity> anchorList;

    @SerializedName("channels")
    public List<ChannelsEntity> channels;

    /**
     * otherRoom has no annotation, so Gson matches it by the name otherRoom. It reuses the channel
     * shape of channel, nickname, uid and avatar.
     */
    public ChannelsEntity otherRoom;

    public int status;
    public long endDuration;
    public String statusDes;
    public long pkStartTime;
    public long punishStartTime;
    public long punishEndTime; //当前房间惩罚结束时间
    public int connectId;//房间内，跟我连麦人的id
    public int connectMicId;//连麦id
    public int winStatus;//连麦结果
    public long uid;//另一方的 uid
    public long connectSuccessTime;//进连麦页面返回的时间

    public static class AnchorListEntity implements Serializable {
        @SerializedName("score")
        public long score;

        @SerializedName("uid")
        public long uid;

        /**
         * Each anchor's top list holds AnchorUserEntity rows, and each row has its own uid, score,
         * avatar, mvpFlag and value.
         */
        @SerializedName("top")
        public List<AnchorUserEntity> top;

        public String avatar;
    }

    public static class AnchorUserEntity implements Serializable {
        @SerializedName("uid")
        public long uid;
        @SerializedName("score")
        public long score;

        public String avatar;
        public int mvpFlag;
        public long value;
    }

    public static class ChannelsEntity implements Serializable {
        @SerializedName("channel")
        public String channel;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("uid")
        public long uid;

        public String avatar;
    }
}
