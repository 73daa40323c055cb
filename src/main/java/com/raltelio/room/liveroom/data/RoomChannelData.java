package com.raltelio.room.liveroom.data;

import com.raltelio.rtc.config.ChannelData;

/**
 * @description 房间内的channelData
 */
public class RoomChannelData extends ChannelData {
}
