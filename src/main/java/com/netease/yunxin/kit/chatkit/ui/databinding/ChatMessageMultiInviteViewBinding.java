/*
 * Holds the views of the inflated chat_message_multi_invite_view layout: thumbnail, tvName and
 * tvTime, with the root exposed as parent. inflate builds the layout and passes it to bind. bind
 * requires the three children in that order and throws on the first one absent. The root fills
 * both rootView and parent, so it must be a LinearLayout.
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
 * Binds chat_message_multi_invite_view: the invitation card (inviter avatar, text, state); its root is parent.
 */
public final class ChatMessageMultiInviteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ChatMessageMultiInviteViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent, @NonNull ImageView thumbnail, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.parent = parent;
    this.thumbnail = thumbnail;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageMultiInviteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageMultiInviteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the view is attached below only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_multi_invite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageMultiInviteViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the child that was not found.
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

      // tvTime is the third required child; a missing tvTime throws even when the first two are
      // present.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The same root object is cast for both rootView and parent; a root of another type throws
      // ClassCastException.
      return new ChatMessageMultiInviteViewBinding((LinearLayout) rootView, (LinearLayout) rootView, thumbnail, tvName, tvTime);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
