/*
 * Lists the custom message kinds, each pairing an action string, a numeric type and a flag marking
 * command messages. ChatDefaultFactory compares view types against these numbers to choose a
 * holder.
 */
package com.netease.yunxin.kit.chatkit.ui;

/**
 * 这个类用于标记所有后台定制类型，请保持value值唯一，不能重复
 */
public enum  CustomTypeEnum {

    CUSTOM_STICKER("custom_sticker", 1001,false),// 贴纸小表情
    CUSTOM_ACCOST("send_chat_gift",1002, false), //搭讪消息

    /**
     * This constant and 1004, 1007, 1008, 1011 and 1012 are flagged as command messages, and none
     * has a branch in ChatDefaultFactory.createViewHolderCustom.
     */
    CUSTOM_BOSS_ORDER("boss_order", 1003, true),
    CUSTOM_BOSS_MATCH("boss_match_success", 1004, true),
    CUSTOM_AV_MESSAGE_FAIL("match_timeout", 1005, false),
    CUSTOM_SEND_GIFT("gift.im.notify", 1006, false), //赠送礼物

    CUSTOM_ONLIN_MSG("cmd_online_x", 1007, true),
    CMD_STATE_MSG("CMD_STATE_MSG", 1008, true),
    CUSTOM_GIFT_FALL("gift_airdrop.call_airdrop", 1009, false), //礼物空投
    GIFT_FALL_TIPS("funny_common.inform_msg",1010, false), //礼物空投提示消息
    CUSTOM_UPLOAD_MSG("upload_x", 1011, true), //上传信息
    CUSTOM_LUCK_GIFT("lucky_gift.win_prize",1012, true), //幸运中台获奖信息推送
    CUSTOM_MULTI_INVITE("live_room.multi_seat_invite", 1013, false),// 多人扩列，三人通话 聊天发起邀请
    TEAM_JOIN("team.join_team", 1014, false),
    SHARE_TEAM("live_room.share_team", 1015, false),// 推荐进群的消息
    COMMON_INFORM_MORE_MSG("funny_common.inform_more_msg", 1016, false),// 特殊消息提示tips

    ;

    private String action;
    private int value;
    /**
     * This is a boxed Boolean, so getIsCmdMsg returns null if setIsCmdMsg was given null.
     */
    private Boolean isCmdMsg;


    CustomTypeEnum(String action, int value, Boolean isCmdMsg) {
        this.value = value;
        this.action = action;
        this.isCmdMsg = isCmdMsg;
    }

    public String getAction() {
        return action;
    }

    public Boolean getIsCmdMsg() {
        return isCmdMsg;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so these setters change the values seen by all
     * code for the rest of the process. Changing value would stop ChatDefaultFactory from matching
     * that type.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setIsCmdMsg(Boolean cmdMsg) {
        isCmdMsg = cmdMsg;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
