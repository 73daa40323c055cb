/*
 * Lists RTC configuration actions, each with a Chinese label; label is a plain constructor
 * parameter, not a property, so it cannot be read from an entry.
 */
package com.raltelio.rtc.config

enum class Config (label:String){
    VIDEO("摄像头开关"),
    AUDIO("音频开关"),
    VOLUME("音量"),
    VIDEO_SWITCH("摄像头切换"),
    VIDEO_MIRRORING("镜像"),
    MUTE_REMOTE_USER("静音视频"),
    RTC_3A("降噪回声消除配置"),
    ENCODER("编码配置"),
    ADD_USER_JOIN("用户加入监听"),
    ADD_AUDIO_VOLUMEINFO("音量回调"),
    ADD_OTHER_ROOM("多频道加入其他房间"),
    REMOVE_OTHER_ROOM("多频道退出其他房间"),
    SWITCH_ROLE_BROADCAST("切换至发流角色"),
    SWITCH_ROLE_AUDIENCE("切换至观众角色"),
    ENABLE_DUAL_STREAM("开启双流模式"),
    SCREEN_SHARE_PREVIEW("屏幕共享"),
    SCREEN_SHARE_PREVIEW_PAUSE("屏幕共享暂停"),
    SCREEN_SHARE_SUCCESS("屏幕共享开启成功"),
    ;

}
