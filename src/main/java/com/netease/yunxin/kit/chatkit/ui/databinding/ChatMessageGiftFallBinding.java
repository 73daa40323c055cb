/*
 * Holds the views of the inflated chat_message_gift_fall layout: the thumbnail image, the name
 * text, and the root, exposed as parent. inflate builds the layout and passes it to bind. bind
 * requires thumbnail and then tvName, throwing with the name of the first one absent. The root
 * itself fills rootView and parent, so it has to be a LinearLayout.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.chatkit.ui.R;

/**
 * Binds chat_message_gift_fall: the gift airdrop card (its state text); its root is parent.
 */
public final class ChatMessageGiftFallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tvName;

  private ChatMessageGiftFallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent, @NonNull ImageView thumbnail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.parent = parent;
    this.thumbnail = thumbnail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageGiftFallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageGiftFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inside this static method, parent is the argument, not the binding's field of the same name;
    // it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_message_gift_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageGiftFallBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the exception after a break names the missing view.
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both LinearLayout fields refer to the same root object; a root of another type throws
      // ClassCastException here.
      return new ChatMessageGiftFallBinding((LinearLayout) rootView, (LinearLayout) rootView, thumbnail, tvName);
    }
    // The numeric id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
