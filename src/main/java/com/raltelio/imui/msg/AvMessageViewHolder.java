/*
 * Shows a chat message whose attachment is an AvMessageAttachment as one row made of a call icon,
 * a spacer and a text about a failed audio or video connection. addContainer inflates this row
 * into the base holder's container. bindData uses that binding on every bind to reorder the three
 * views and to pick the text and the icon. Sent messages put the text first and use white
 * variants; received messages put the icon first.
 */
package com.raltelio.imui.msg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelio.framework.utils.user.UserUtils;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.raltelio.login.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageAvMessageViewBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

public class AvMessageViewHolder extends ChatBaseMessageViewHolder {
    public ChatMessageAvMessageViewBinding avMessageBinding;

    public AvMessageViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
        avMessageBinding =
                ChatMessageAvMessageViewBinding.inflate(
                        LayoutInflater.from(parent.getContext()), getContainer(), true);
    }

    @Override
    public void bindData(ChatMessageBean currentMessage, ChatMessageBean nextMessage) {
        super.bindData(currentMessage, nextMessage);
        this.currentMessage = currentMessage;
        IMMessageInfo data = currentMessage.getMessageData();
        // The cast throws ClassCastException if this holder is handed a message with any other
        // attachment type.
        AvMessageAttachment avMessageAttachment = (AvMessageAttachment) data.getMessage().getAttachment();
        if (avMessageAttachment == null || avMessageAttachment.getData() == null) {
            return;
        }

        // The sender's account string is compared as text with the current user ID, so a user ID
        // of 1024 matches only the account "1024".
        boolean isSendMsg = data.getFromUser().getAccount().equals(String.valueOf(UserUtils.getUserId()));
        int voice = R.drawable.icon_av_msg_audio;
        ImageView imgCall = avMessageBinding.imgCall;
        TextView tvMsg = avMessageBinding.tvMsg;
        View viewMargin = avMessageBinding.viewMargin;

        // Each child already belongs to root, and addView throws on a view that still has a
        // parent, so all three views are detached before they are added again in the new order.
        avMessageBinding.root.removeAllViews();

        if (isSendMsg) {
            voice = R.drawable.icon_av_msg_audio_white;
            avMessageBinding.tvMsg.setTextColor(Color.WHITE);
            avMessageBinding.root.addView(tvMsg);
            avMessageBinding.root.addView(viewMargin);
            avMessageBinding.root.addView(imgCall);
        } else {
            // Received messages use a dark text color. Sent messages set white, so a recycled
            // holder does not keep the other side's color.
            avMessageBinding.tvMsg.setTextColor(Color.parseColor("#333333"));
            avMessageBinding.root.addView(imgCall);
            avMessageBinding.root.addView(viewMargin);
            avMessageBinding.root.addView(tvMsg);
        }


        String msg = "语音连接失败";
        // Only showType 2 selects video; any other value keeps the audio text and icon. For
        // example, showType 2 sent by the current user ends with icon_av_msg_video_white.
        if (avMessageAttachment.getData().showType == 2) {
            voice = R.drawable.icon_av_msg_video;
            msg = "视频连接失败";
            if(isSendMsg){
                voice = R.drawable.icon_av_msg_video_white;
            }
        }

        tvMsg.setText(msg);
        imgCall.setImageResource(voice);
    }

}
