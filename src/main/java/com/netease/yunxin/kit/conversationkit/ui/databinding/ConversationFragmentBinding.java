/*
 * Binds the conversation_fragment layout: inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and passes it to bind. bind finds four required descendants by
 * id and wraps them, with the root, in an immutable holder. The first id it cannot find aborts
 * with a NullPointerException naming it, so a layout edit that drops one of these ids fails at
 * bind time. The root must be a LinearLayout, since bind casts it.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.conversationkit.ui.R;
import com.netease.yunxin.kit.conversationkit.ui.view.ConversationView;

public final class ConversationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationNetworkErrorTv;

  @NonNull
  public final ConversationView conversationView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is ever null.
   */
  private ConversationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationNetworkErrorTv, @NonNull ConversationView conversationView,
      @NonNull View statusBar, @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.conversationNetworkErrorTv = conversationNetworkErrorTv;
    this.conversationView = conversationView;
    this.statusBar = statusBar;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself rather than the parent,
    // while a given parent still supplies layout params; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.conversation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one absent id is reported
      // even when several are missing.
      id = R.id.conversation_network_error_tv;
      TextView conversationNetworkErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationNetworkErrorTv == null) {
        break missingId;
      }

      id = R.id.conversation_view;
      ConversationView conversationView = ViewBindings.findChildViewById(rootView, id);
      if (conversationView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      return new ConversationFragmentBinding((LinearLayout) rootView, conversationNetworkErrorTv,
          conversationView, statusBar, tvMessageTitle);
    }
    // getResourceName turns the int id into its full name, for example the package name followed
    // by :id/statusBar, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
