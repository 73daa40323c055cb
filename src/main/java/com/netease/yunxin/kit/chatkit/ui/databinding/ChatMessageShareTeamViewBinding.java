/*
 * Binds the chat_message_share_team_view layout: a ConstraintLayout root holding a click layout, a
 * cover image, an action image, an action layout, and state and title text views. Inflation goes
 * through bind, which resolves each child by ID in a fixed order. It builds the binding only when
 * every child is found, and otherwise throws with the name of the first missing ID.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.chatkit.ui.R;

public final class ChatMessageShareTeamViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clickLayout;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView imageViewAction;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView textViewTitle;

  private ChatMessageShareTeamViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clickLayout, @NonNull ConstraintLayout contentView,
      @NonNull ImageView imageViewAction, @NonNull ImageView imageViewCover,
      @NonNull LinearLayout layoutAction, @NonNull TextView textViewState,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.contentView = contentView;
    this.imageViewAction = imageViewAction;
    this.imageViewCover = imageViewCover;
    this.layoutAction = layoutAction;
    this.textViewState = textViewState;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageShareTeamViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageShareTeamViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's layout params. Attaching happens through
    // addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_share_team_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageShareTeamViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and leaves id set to the ID
    // that failed, for use in the message built after the block.
    missingId: {
      id = R.id.clickLayout;
      RelativeLayout clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      // contentView is the root view itself rather than a looked-up child, so it and getRoot
      // return the same object. This step has no failure case besides the cast.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.imageViewAction;
      ImageView imageViewAction = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAction == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ChatMessageShareTeamViewBinding((ConstraintLayout) rootView, clickLayout,
          contentView, imageViewAction, imageViewCover, layoutAction, textViewState, textViewTitle);
    }
    // Only the first missing ID in lookup order is reported. For example, if clickLayout and
    // imageViewAction are present but imageViewCover is not, the message names imageViewCover's
    // resource and the three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
