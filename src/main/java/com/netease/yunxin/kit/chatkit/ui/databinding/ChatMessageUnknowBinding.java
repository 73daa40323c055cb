/*
 * Binds the chat_message_unknow layout, whose root is itself a TextView, so the binding has no
 * child fields and getRoot returns that view typed as TextView. inflate delegates to bind, which
 * checks the view for null and casts it.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.chatkit.ui.R;

public final class ChatMessageUnknowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ChatMessageUnknowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageUnknowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageUnknowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_unknow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageUnknowBinding bind(@NonNull View rootView) {
    // A null argument raises a NullPointerException carrying the word rootView. A view that isn't
    // a TextView raises ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMessageUnknowBinding((TextView) rootView);
  }
}
