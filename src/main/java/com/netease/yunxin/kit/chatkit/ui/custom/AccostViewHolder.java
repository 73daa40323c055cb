/*
 * Draws an accost gift message as a white rounded bubble with the gift name and image. The base
 * holder calls addContainer to inflate the accost layout into its container. bindData then reads
 * the AccostAttachment, picks a bubble side from the message direction and fills the name and
 * thumbnail. Both bubble backgrounds are built lazily and cached per holder, so later binds reuse
 * them.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import app.display.DisplayUtils;

import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageAccostViewBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;
import com.noober.background.drawable.DrawableCreator;

import app.image2.ImageLoader;

/**
 * 搭讪礼物
 */
public class AccostViewHolder extends ChatBaseMessageViewHolder {
    private static final String TAG = "AccostViewHolder";

    private ChatMessageAccostViewBinding binding;


    public AccostViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    /**
     * A corner radius of 12 dp, converted to pixels once per holder instance.
     */
    private int radius = DisplayUtils.dpToPx(12);
    private Drawable drawLeft;
    private Drawable drawRight;

    /**
     * Returns the cached drawable for the requested side and builds it on first use. The two
     * variants differ only in which corner has a zero radius, which gives the bubble its pointed
     * corner.
     */
    private Drawable getBackGround(boolean isLeft) {
        if (isLeft) {
            if (null == drawLeft) {
                drawLeft = new DrawableCreator.Builder()
                        .setCornersRadius(radius, radius, 0, radius)
                        .setSolidColor(Color.parseColor("#FFFFFF"))
                        .setGradientAngle(180)
                        .build();
            }
            return drawLeft;
        } else {
            if (null == drawRight) {
                drawRight = new DrawableCreator.Builder()
                        .setCornersRadius(radius, radius, radius, 0)
                        .setSolidColor(Color.parseColor("#FFFFFF"))
                        .setGradientAngle(180)
                        .build();
            }
            return drawRight;
        }
    }

    @Override
    public void addContainer() {
        binding = ChatMessageAccostViewBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(), true);
    }

    @Override
    public void bindData(ChatMessageBean message, ChatMessageBean lastMessage) {
        super.bindData(message, lastMessage);
        currentMessage = message;
        // The cast assumes this holder is only bound to messages whose attachment is an
        // AccostAttachment.
        AccostAttachment attachment = (AccostAttachment) message.getMessageData().getMessage().getAttachment();
        // When the attachment or its gift data is missing, nothing is set, so the bubble keeps
        // whatever background, name and image it already had.
        if (null != attachment && null != attachment.getSendChatGiftMsg()) {
            // A direction value of 0 selects the right-side background; any other value selects
            // the left-side one.
            if (message.getMessageData().getMessage().getDirect().getValue() == 0) {
                binding.layParent.setBackground(getBackGround(false));
            } else {
                binding.layParent.setBackground(getBackGround(true));
            }
            binding.tvName.setText(attachment.getSendChatGiftMsg().getGiftName());
            String url = attachment.getSendChatGiftMsg().getGiftUrl();
            // ic_img_failed is passed to the loader together with the gift url as the fallback
            // image.
            ImageLoader.load(binding.thumbnail, url, R.drawable.ic_img_failed);
        }
    }
}
