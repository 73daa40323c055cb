/*
 * Binds the chat_message_send_gift_view layout. After inflation, bind looks up each required child
 * view by ID and keeps the views it finds in public final fields for callers to use. The
 * single-argument inflate delegates to the three-argument form, which inflates, optionally
 * attaches, and then hands the root to bind. Lookups run in a fixed order and stop at the first ID
 * that finds nothing, so a binding object exists only with every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltelio.framework.widget.round.RoundImageView;
import com.netease.yunxin.kit.chatkit.ui.R;

/**
 * Instances are built only through bind, because the constructor is private. The fields are
 * assigned once and never change.
 */
public final class ChatMessageSendGiftViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView imageViewAvatarFrom;

  @NonNull
  public final RoundImageView imageViewAvatarTo;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewGift;

  @NonNull
  public final ImageView imageViewSendTo;

  /**
   * Refers to the same object as rootView, not to a child. bind assigns it from the root rather
   * than by ID lookup.
   */
  @NonNull
  public final ConstraintLayout layParent;

  @NonNull
  public final LinearLayout layoutToUser;

  @NonNull
  public final TextView textViewGiftCount;

  @NonNull
  public final TextView textViewGiftName;

  @NonNull
  public final TextView textViewNickName;

  @NonNull
  public final TextView textViewSendText;

  private ChatMessageSendGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView imageViewAvatarFrom, @NonNull RoundImageView imageViewAvatarTo,
      @NonNull ImageView imageViewBg, @NonNull ImageView imageViewGift,
      @NonNull ImageView imageViewSendTo, @NonNull ConstraintLayout layParent,
      @NonNull LinearLayout layoutToUser, @NonNull TextView textViewGiftCount,
      @NonNull TextView textViewGiftName, @NonNull TextView textViewNickName,
      @NonNull TextView textViewSendText) {
    this.rootView = rootView;
    this.imageViewAvatarFrom = imageViewAvatarFrom;
    this.imageViewAvatarTo = imageViewAvatarTo;
    this.imageViewBg = imageViewBg;
    this.imageViewGift = imageViewGift;
    this.imageViewSendTo = imageViewSendTo;
    this.layParent = layParent;
    this.layoutToUser = layoutToUser;
    this.textViewGiftCount = textViewGiftCount;
    this.textViewGiftName = textViewGiftName;
    this.textViewNickName = textViewNickName;
    this.textViewSendText = textViewSendText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageSendGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageSendGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent generate layout params for the
    // inflated root, and addView below does the attaching. A null parent with attachToParent true
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.chat_message_send_gift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageSendGiftViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // ID that was just tried, and the code after the block turns it into the error.
    missingId: {
      id = R.id.imageViewAvatarFrom;
      RoundImageView imageViewAvatarFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatarFrom == null) {
        break missingId;
      }

      id = R.id.imageViewAvatarTo;
      RoundImageView imageViewAvatarTo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatarTo == null) {
        break missingId;
      }

      id = R.id.imageViewBg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.imageViewGift;
      ImageView imageViewGift = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGift == null) {
        break missingId;
      }

      id = R.id.imageViewSendTo;
      ImageView imageViewSendTo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSendTo == null) {
        break missingId;
      }

      // No lookup is done here, because the root itself is the ConstraintLayout exposed as
      // layParent. id keeps its previous value and this step can't fail, apart from the cast
      // throwing ClassCastException if the root is another type.
      ConstraintLayout layParent = (ConstraintLayout) rootView;

      id = R.id.layoutToUser;
      LinearLayout layoutToUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutToUser == null) {
        break missingId;
      }

      id = R.id.textViewGiftCount;
      TextView textViewGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewGiftCount == null) {
        break missingId;
      }

      id = R.id.textViewGiftName;
      TextView textViewGiftName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGiftName == null) {
        break missingId;
      }

      id = R.id.textViewNickName;
      TextView textViewNickName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNickName == null) {
        break missingId;
      }

      id = R.id.textViewSendText;
      TextView textViewSendText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSendText == null) {
        break missingId;
      }

      return new ChatMessageSendGiftViewBinding((ConstraintLayout) rootView, imageViewAvatarFrom,
          imageViewAvatarTo, imageViewBg, imageViewGift, imageViewSendTo, layParent, layoutToUser,
          textViewGiftCount, textViewGiftName, textViewNickName, textViewSendText);
    }
    // getResourceName turns the numeric ID into its resource name. For example, if
    // textViewGiftName is the first view absent from the layout, the message names that ID, and
    // views later in the order are never checked or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
