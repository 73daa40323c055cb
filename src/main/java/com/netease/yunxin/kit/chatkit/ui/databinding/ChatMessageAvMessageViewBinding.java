/*
 * Holds the views of the inflated chat_message_av_message_view layout as fields. inflate creates
 * the layout and passes its root to bind. bind looks up imgCall, tvMsg and viewMargin in that
 * order and stops at the first one missing. The root LinearLayout is kept twice: privately for
 * getRoot, and publicly as root.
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
 * Binds chat_message_av_message_view: a failed call notice (icon, gap, text) in one row; its root is root.
 */
public final class ChatMessageAvMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View viewMargin;

  private ChatMessageAvMessageViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCall, @NonNull TextView tvMsg, @NonNull LinearLayout root, @NonNull View viewMargin) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.tvMsg = tvMsg;
    this.root = root;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageAvMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageAvMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching it; it is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_av_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageAvMessageViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break happens it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // viewMargin is looked up as a plain View, so a view of any type with this id satisfies it.
      id = R.id.viewMargin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // The same root object becomes both rootView and root; if the root is not a LinearLayout,
      // the casts throw.
      return new ChatMessageAvMessageViewBinding((LinearLayout) rootView, imgCall, tvMsg, (LinearLayout) rootView, viewMargin);
    }
    // The numeric id is turned into its resource name so that the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
