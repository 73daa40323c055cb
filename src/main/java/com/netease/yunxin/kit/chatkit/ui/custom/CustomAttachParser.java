/*
 * Turns the JSON body of a custom IM message into a typed CustomAttachment, and builds the JSON
 * that attachments send. parse reads an "action" string, or maps a numeric "type" to its action
 * through CustomTypeEnum. dealWithCustomMsg then picks the matching subclass, and fromJson hands
 * it the optional "data" object. The static packData builds the outgoing form with "type" and,
 * when present, "data"; CustomAttachment.toJson uses it. An unrecognised body comes back as null.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.imui.msg.AvMessageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.log.Logger;

import org.json.JSONObject;

/**
 * 自定义消息解析工厂
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private String TAG = "CustomMsg";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_ACTION = "action";


    /**
     * Compares the action with each supported CustomTypeEnum action in turn and creates the first
     * matching subclass with its enum type set. An action that matches none, including an empty
     * one, returns null and logs nothing here.
     */
    private CustomAttachment dealWithCustomMsg(String action) {
        CustomAttachment customAttachment = null;
        if (action.equals(CustomTypeEnum.CUSTOM_STICKER.getAction())) {//贴图
            customAttachment = new StickerAttachment();
            customAttachment.setType(CustomTypeEnum.CUSTOM_STICKER.getValue());
        } else if (action.equals(CustomTypeEnum.CUSTOM_ACCOST.getAction())) {//搭讪礼物
            customAttachment = new AccostAttachment();
            customAttachment.setType(CustomTypeEnum.CUSTOM_ACCOST.getValue());
        } else if (action.equals(CustomTypeEnum.CUSTOM_AV_MESSAGE_FAIL.getAction())) {//呼叫失败相关消息
            customAttachment = new AvMessageAttachment();
            customAttachment.setType(CustomTypeEnum.CUSTOM_AV_MESSAGE_FAIL.getValue());
        } else if (action.equals(CustomTypeEnum.CUSTOM_SEND_GIFT.getAction())) {//赠送礼物相关
            customAttachment = new SendGiftAttachment();
            customAttachment.setType(CustomTypeEnum.CUSTOM_SEND_GIFT.getValue());
        } else if (action.equals(CustomTypeEnum.CUSTOM_GIFT_FALL.getAction())) {//礼物空投相关
            customAttachment = new GiftFallAttachment();
            customAttachment.setType(CustomTypeEnum.CUSTOM_GIFT_FALL.getValue());
        } else if (action.equals(CustomTypeEnum.GIFT_FALL_TIPS.getAction())) {//礼物空投提示
            customAttachment = new GiftFallTipsAttachment();
            customAttachment.setType(CustomTypeEnum.GIFT_FALL_TIPS.getValue());
        } else if (action.equals(CustomTypeEnum.TEAM_JOIN.getAction())) {//加入群组
            customAttachment = new TeamJoinAttachment();
            customAttachment.setType(CustomTypeEnum.TEAM_JOIN.getValue());
        } else if (action.equals(CustomTypeEnum.CUSTOM_MULTI_INVITE.getAction())) {//多人邀请
            customAttachment = new MultiInviteAttachment();
            customAttachment.setType(CustomTypeEnum.CUSTOM_MULTI_INVITE.getValue());
        } else if (action.equals(CustomTypeEnum.SHARE_TEAM.getAction())) {//分享群组
            customAttachment = new ShareTeamAttachment();
            customAttachment.setType(CustomTypeEnum.SHARE_TEAM.getValue());
        } else if (action.equals(CustomTypeEnum.COMMON_INFORM_MORE_MSG.getAction())) {//特殊通知
            customAttachment = new SpecialMessageAttachment();
            customAttachment.setType(CustomTypeEnum.COMMON_INFORM_MORE_MSG.getValue());
        }
        if (customAttachment != null) {
            Logger.info(TAG, "自定义消息 action：" + action + "type:" + customAttachment.getType());
        }
        return customAttachment;
    }

    /**
     * Returns the action of the first enum constant whose value equals type and whose action is
     * non-null. When none match it returns an empty string, which later makes dealWithCustomMsg
     * return null. For example, packData writes {"type":n,"data":{...}} with no action, so n is
     * looked up here.
     */
    private static String actionForType(int type) {
        for (CustomTypeEnum e : CustomTypeEnum.values()) {
            if (e.getValue() == type && e.getAction() != null) {
                return e.getAction();
            }
        }
        return "";
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            String action = "";
            // When both keys are present, "action" wins over "type".
            if (object.has(KEY_ACTION)) {
                action = object.getString(KEY_ACTION);
            } else if (object.has(KEY_TYPE)) {
                action = actionForType(object.getInt(KEY_TYPE));
            }
            JSONObject data = null;
            if (object.has(KEY_DATA)) {
                // A "data" value that is not a JSON object is logged and left null. The attachment
                // is still created, but fromJson then skips parsing.
                try {
                    data = object.getJSONObject(KEY_DATA);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
            // The type is chosen from "action"; when "action" is absent, the "type" key written by
            // packData is mapped to its action.
            attachment = dealWithCustomMsg(action);
            if (attachment == null) {
                if (action.isEmpty()) {
                    Logger.warn(TAG, "缺少action：字段，无法解析自定义消息");
                    Logger.warn(TAG, "异常json：" + json);
                } else {
                    Logger.warn(TAG, "无attachment的自定义消息:" + json);
                }

            } else {
                // If the subclass's parsing throws, the outer catch logs it and the attachment
                // already created is still returned, with its content left unset.
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            // Malformed JSON lands here before any attachment exists, so parse returns null.
            Logger.error(TAG, e);
        }
        return attachment;
    }


    /**
     * The "data" key is left out when data is null, which happens for every subclass whose
     * packData returns null. Errors while building are ignored, and whatever was already put is
     * returned.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (Exception e) {
        }
        return object.toString();
    }
}
