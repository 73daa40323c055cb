/*
 * Holds the views of the inflated chat_message_accost_view layout as fields. inflate creates the
 * layout and passes its root to bind. bind looks up each required child by id and throws with the
 * resource name of the first one missing. The root view fills both rootView and layParent, so it
 * has to be a LinearLayout.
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
 * Binds chat_message_accost_view: the say-hi gift card (gift image and name); its root is layParent.
 */
public final class ChatMessageAccostViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layParent;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tvName;

  private ChatMessageAccostViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layParent, @NonNull ImageView thumbnail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layParent = layParent;
    this.thumbnail = thumbnail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageAccostViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageAccostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view; attaching
    // happens below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.chat_message_accost_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageAccostViewBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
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

      // The root is cast once for each field it fills; a root of any other type throws
      // ClassCastException here.
      return new ChatMessageAccostViewBinding((LinearLayout) rootView, (LinearLayout) rootView, thumbnail, tvName);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
