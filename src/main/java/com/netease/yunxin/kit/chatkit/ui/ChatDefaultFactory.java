/*
 * Turns custom chat messages into view holders for the message list. getCustomViewType reads the
 * numeric type stored in a message's CustomAttachment, and createViewHolderCustom maps that number
 * to a holder class built on a freshly inflated base message layout. Both methods rely on
 * CustomTypeEnum values staying unique.
 */
package com.netease.yunxin.kit.chatkit.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltelio.imui.msg.AvMessageViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.yunxin.kit.chatkit.ui.custom.AccostViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.ChatStickerViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.CustomAttachment;
import com.netease.yunxin.kit.chatkit.ui.custom.GiftFallTipsViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.GiftFallViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.MultiInviteViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.SendGiftViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.ShareTeamViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.SpecialMessageViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.TeamJoinViewHolder;
import com.netease.yunxin.kit.chatkit.ui.custom.UnKnowMessageViewHolder;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageViewHolderFactory;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

/**
 * 默认定制消息
 */
public class ChatDefaultFactory extends ChatMessageViewHolderFactory {

    @Nullable
    @Override
    public ChatBaseMessageViewHolder createViewHolderCustom(@NonNull ViewGroup container, int viewType) {
        // A new base binding is inflated on every call, even when no branch matches. It is not
        // attached to the container; the parent is passed only so its layout params resolve.
        ChatBaseMessageViewHolderBinding holderBinding = ChatBaseMessageViewHolderBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        // Branches compare against CustomTypeEnum values. For example, viewType 1001 selects
        // ChatStickerViewHolder, while an enum type with no branch here, such as 1003, falls
        // through to null.
        if (viewType == CustomTypeEnum.CUSTOM_STICKER.getValue()) {
            //贴纸消息
            return new ChatStickerViewHolder(holderBinding, viewType);
        } else if (viewType == CustomTypeEnum.CUSTOM_ACCOST.getValue()) {
            //搭讪消息
            return new AccostViewHolder(holderBinding, viewType);
        } else if (viewType == CustomTypeEnum.CUSTOM_AV_MESSAGE_FAIL.getValue()) {
            // Type 1005, the match timeout message, is shown with AvMessageViewHolder.
            return new AvMessageViewHolder(holderBinding, viewType);
        } else if (viewType == CustomTypeEnum.CUSTOM_SEND_GIFT.getValue()) {

            return new SendGiftViewHolder(holderBinding, viewType);

        } else if (viewType == CustomTypeEnum.CUSTOM_GIFT_FALL.getValue()) {

            return new GiftFallViewHolder(holderBinding, viewType);

        } else if (viewType == CustomTypeEnum.GIFT_FALL_TIPS.getValue()) {

            return new GiftFallTipsViewHolder(holderBinding, viewType);

        }else if (viewType == CustomTypeEnum.TEAM_JOIN.getValue()) {
            //扩列滑到群布局
            return new TeamJoinViewHolder(holderBinding, viewType);
        } else if (viewType == CustomTypeEnum.CUSTOM_MULTI_INVITE.getValue()) {
            // 多人扩列，三人通话 聊天发起邀请
            return new MultiInviteViewHolder(holderBinding, viewType);
        }else if (viewType == MsgTypeEnum.custom.getValue()) {
            // The SDK's base custom message type value itself is handled by
            // UnKnowMessageViewHolder.
            return new UnKnowMessageViewHolder(holderBinding, viewType);
        } else if (viewType == CustomTypeEnum.SHARE_TEAM.getValue()) {
            return new ShareTeamViewHolder(holderBinding, viewType);
        } else if (viewType == CustomTypeEnum.COMMON_INFORM_MORE_MSG.getValue()) {
            //特殊 提示消息类型
            return new SpecialMessageViewHolder(holderBinding, ChatMessageType.TIP_MESSAGE_VIEW_TYPE);
        }
        // Any unmatched type yields null. The COMMON_INFORM_MORE_MSG branch above passes the tip
        // view type rather than the requested viewType.
        return null;
    }

    @Override
    public int getCustomViewType(ChatMessageBean messageBean) {
        // Only messages whose SDK type is custom are inspected. A null bean or any other message
        // type yields -1, which no CustomTypeEnum constant uses.
        if (messageBean != null && messageBean.getMessageData().getMessage().getMsgType() == MsgTypeEnum.custom) {
            // The cast has no type check, so every custom message is expected to carry a
            // CustomAttachment. A null attachment falls through to -1.
            CustomAttachment customAttachment = (CustomAttachment) messageBean.getMessageData().getMessage().getAttachment();
            if (customAttachment != null) {
                return customAttachment.getType();
            }
        }
        return -1;

    }
}
