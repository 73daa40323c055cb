// Stand-in for the NetEase IM UIKit (chatkit-ui) view binding ChatBaseMessageViewHolderBinding of layout chat_base_message_view_holder (src/main/res/layout).
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

/**
 * Binds chat_base_message_view_holder: the frame of every chat message (time, avatars, name, bubble) whose
 * messageContainer each holder fills with its own content.
 */
public final class ChatBaseMessageViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactAvatarView avatarMine;

  @NonNull
  public final ContactAvatarView fromAvatar;

  @NonNull
  public final LinearLayout llyMessage;

  @NonNull
  public final LinearLayout messageBody;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ChatBaseMessageViewHolderBinding(@NonNull LinearLayout rootView, @NonNull ContactAvatarView avatarMine, @NonNull ContactAvatarView fromAvatar, @NonNull LinearLayout llyMessage, @NonNull LinearLayout messageBody, @NonNull FrameLayout messageContainer, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarMine = avatarMine;
    this.fromAvatar = fromAvatar;
    this.llyMessage = llyMessage;
    this.messageBody = messageBody;
    this.messageContainer = messageContainer;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBaseMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBaseMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_base_message_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBaseMessageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarMine;
      ContactAvatarView avatarMine = ViewBindings.findChildViewById(rootView, id);
      if (avatarMine == null) {
        break missingId;
      }

      id = R.id.fromAvatar;
      ContactAvatarView fromAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromAvatar == null) {
        break missingId;
      }

      id = R.id.llyMessage;
      LinearLayout llyMessage = ViewBindings.findChildViewById(rootView, id);
      if (llyMessage == null) {
        break missingId;
      }

      id = R.id.messageBody;
      LinearLayout messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ChatBaseMessageViewHolderBinding((LinearLayout) rootView, avatarMine, fromAvatar, llyMessage, messageBody, messageContainer, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
