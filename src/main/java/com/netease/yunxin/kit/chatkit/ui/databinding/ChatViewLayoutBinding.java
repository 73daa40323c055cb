/*
 * Gives typed access to the views of the chat_view_layout resource, a LinearLayout root holding a
 * title bar, a message list, an input area, a picture preview, a gift fall view and a block of
 * profile text fields. Both inflate overloads end in bind, which looks up each required child by
 * id and builds the binding only when all fifteen are found. The constructor is private, so any
 * instance comes through bind and holds no null view.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltelio.framework.recyclerview.PicturePreview;
import com.raltelio.framework.widget.item.BackgroundView;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.view.input.MessageBottomLayout;
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView;
import com.netease.yunxin.kit.chatkit.ui.view.party.GiftFallView;
import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;

public final class ChatViewLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to LinearLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackgroundView bgSex;

  @NonNull
  public final RelativeLayout flMsgContent;

  @NonNull
  public final GiftFallView giftFallView;

  @NonNull
  public final MessageBottomLayout inputView;

  @NonNull
  public final ChatMessageListView messageView;

  @NonNull
  public final PicturePreview pictureView;

  @NonNull
  public final RelativeLayout rlAge;

  @NonNull
  public final RelativeLayout rlStarInfo;

  @NonNull
  public final BackTitleBar title;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvConstellation;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvSize;

  /**
   * Reached only from bind, which has already checked each argument against null.
   */
  private ChatViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull BackgroundView bgSex,
      @NonNull RelativeLayout flMsgContent, @NonNull GiftFallView giftFallView,
      @NonNull MessageBottomLayout inputView, @NonNull ChatMessageListView messageView,
      @NonNull PicturePreview pictureView, @NonNull RelativeLayout rlAge,
      @NonNull RelativeLayout rlStarInfo, @NonNull BackTitleBar title, @NonNull TextView tvAge,
      @NonNull TextView tvCity, @NonNull TextView tvConstellation, @NonNull TextView tvNickName,
      @NonNull TextView tvNotification, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.bgSex = bgSex;
    this.flMsgContent = flMsgContent;
    this.giftFallView = giftFallView;
    this.inputView = inputView;
    this.messageView = messageView;
    this.pictureView = pictureView;
    this.rlAge = rlAge;
    this.rlStarInfo = rlStarInfo;
    this.title = title;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvConstellation = tvConstellation;
    this.tvNickName = tvNickName;
    this.tvNotification = tvNotification;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ChatViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from that parent, yet still returns the layout root instead of the parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.chat_view_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since it is used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on views from inflate; rootView must be
   * the layout's LinearLayout root.
   */
  @NonNull
  public static ChatViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in a fixed order, with id set before each one; if flMsgContent and title
    // were both absent, id would stay at R.id.flMsgContent and only that view is reported.
    missingId: {
      id = R.id.bgSex;
      BackgroundView bgSex = ViewBindings.findChildViewById(rootView, id);
      if (bgSex == null) {
        break missingId;
      }

      id = R.id.flMsgContent;
      RelativeLayout flMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (flMsgContent == null) {
        break missingId;
      }

      id = R.id.giftFallView;
      GiftFallView giftFallView = ViewBindings.findChildViewById(rootView, id);
      if (giftFallView == null) {
        break missingId;
      }

      id = R.id.inputView;
      MessageBottomLayout inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.messageView;
      ChatMessageListView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.pictureView;
      PicturePreview pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.rlAge;
      RelativeLayout rlAge = ViewBindings.findChildViewById(rootView, id);
      if (rlAge == null) {
        break missingId;
      }

      id = R.id.rlStarInfo;
      RelativeLayout rlStarInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlStarInfo == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvConstellation;
      TextView tvConstellation = ViewBindings.findChildViewById(rootView, id);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // This id is tv_notification, unlike the camelCase ids around it, so a rename in the layout
      // has to be matched on this line.
      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Runs only after all fifteen children were found; the cast is the last check on the root's
      // type.
      return new ChatViewLayoutBinding((LinearLayout) rootView, bgSex, flMsgContent, giftFallView,
          inputView, messageView, pictureView, rlAge, rlStarInfo, title, tvAge, tvCity,
          tvConstellation, tvNickName, tvNotification, tvSize);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never gets a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
