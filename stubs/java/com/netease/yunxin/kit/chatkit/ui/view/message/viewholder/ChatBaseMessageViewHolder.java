// Stand-in for the NetEase IM UIKit's
// com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder: the frame of a chat message
// (time, avatars, sender name, bubble); a subclass puts its content into getContainer() in addContainer(), which
// runs once, before the first bindData.
package com.netease.yunxin.kit.chatkit.ui.view.message.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient;
import com.netease.yunxin.kit.chatkit.ui.ChatMessageType;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

public class ChatBaseMessageViewHolder extends RecyclerView.ViewHolder {
    /** Messages further apart than this get their time shown. */
    private static final long TIME_GAP_MILLIS = 5 * 60 * 1000;

    /** The holder's root view. */
    public ViewGroup parent;
    protected ChatBaseMessageViewHolderBinding baseViewBinding;
    public ChatMessageBean currentMessage;
    public int type;
    private boolean containerAdded;

    public ChatBaseMessageViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding.getRoot());
        this.baseViewBinding = binding;
        this.parent = binding.getRoot();
        this.type = viewType;
    }

    /** For a view inflated from chat_base_message_view_holder. */
    public ChatBaseMessageViewHolder(@NonNull View itemView) {
        this(ChatBaseMessageViewHolderBinding.bind(itemView), ChatMessageType.TEXT_MESSAGE_VIEW_TYPE);
    }

    public ViewGroup getContainer() {
        return baseViewBinding.messageContainer;
    }

    /** Puts the message's own views into getContainer(). */
    public void addContainer() {
    }

    public void bindData(ChatMessageBean message, ChatMessageBean lastMessage) {
        if (!containerAdded) {
            containerAdded = true;
            addContainer();
        }
        currentMessage = message;
        IMMessageInfo info = message.getMessageData();
        IMMessage imMessage = info.getMessage();
        MessageProperties properties = ChatKitClient.getChatUIConfig().messageProperties;
        bindTime(imMessage, lastMessage, properties);
        if (type == ChatMessageType.TIP_MESSAGE_VIEW_TYPE) {
            baseViewBinding.fromAvatar.setVisibility(View.GONE);
            baseViewBinding.avatarMine.setVisibility(View.GONE);
            baseViewBinding.tvName.setVisibility(View.GONE);
            baseViewBinding.messageBody.setGravity(Gravity.CENTER_HORIZONTAL);
            baseViewBinding.llyMessage.setBackground(null);
            return;
        }
        // In this stub the frame draws no send state or read receipt, so isShowTeamMessageStatus
        // and isShowP2pMessageStatus have no effect. The kit's frame shows a message's sending,
        // failed and read state.
        boolean self = imMessage.getDirect() == MsgDirectionEnum.Out;
        UserInfo from = info.getFromUser();
        String name = from == null ? imMessage.getFromAccount() : from.getUserInfoName();
        String avatar = from == null ? null : from.getAvatar();
        baseViewBinding.fromAvatar.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        baseViewBinding.avatarMine.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        (self ? baseViewBinding.avatarMine : baseViewBinding.fromAvatar).setData(avatar, name);
        baseViewBinding.tvName.setText(name);
        baseViewBinding.tvName.setVisibility(!self && imMessage.getSessionType() != SessionTypeEnum.P2P
                ? View.VISIBLE : View.GONE);
        baseViewBinding.messageBody.setGravity(self ? Gravity.END : Gravity.START);
        int bubble = properties == null ? 0 : self ? properties.selfMessageRes : properties.receiveMessageRes;
        if (bubble != 0) {
            baseViewBinding.llyMessage.setBackgroundResource(bubble);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(dp(8));
            drawable.setColor(self ? Color.parseColor("#6A8FFF") : Color.WHITE);
            baseViewBinding.llyMessage.setBackground(drawable);
        }
    }

    private void bindTime(IMMessage message, ChatMessageBean lastMessage, MessageProperties properties) {
        boolean show = lastMessage == null
                || message.getTime() - lastMessage.getMessageData().getMessage().getTime() > TIME_GAP_MILLIS;
        baseViewBinding.tvTime.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            baseViewBinding.tvTime.setText(DateFormat.format("MM-dd HH:mm", message.getTime()));
            if (properties != null && properties.timeTextSize > 0) {
                baseViewBinding.tvTime.setTextSize(properties.timeTextSize);
            }
            if (properties != null && properties.timeTextColor != 0) {
                baseViewBinding.tvTime.setTextColor(properties.timeTextColor);
            }
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                parent.getResources().getDisplayMetrics());
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }
}
