/*
 * Binds the chat_message_team_join layout: a ConstraintLayout root with two round images, a menu
 * layout, five text views and three plain views. inflate builds the view tree and passes its root
 * to bind. bind resolves all eleven children by ID, in the same order as the fields, and returns a
 * binding holding every one of them. The first child not found ends the lookups and raises a
 * NullPointerException naming its resource ID, so bind never returns a partly filled binding.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Construction happens only in bind. The private constructor stores the found views unchanged, and
 * the fields are final.
 */
public final class ChatMessageTeamJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivDesc;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RoundImageView rivHead;

  @NonNull
  public final TextView tvAit;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvWelCome;

  /**
   * vBg, vLine and vMargin are typed only as View, so bind accepts any view class under these IDs.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vMargin;

  private ChatMessageTeamJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivDesc, @NonNull LinearLayout llMenu, @NonNull RoundImageView rivHead,
      @NonNull TextView tvAit, @NonNull TextView tvMemberName, @NonNull TextView tvMemberNum,
      @NonNull TextView tvPage, @NonNull TextView tvWelCome, @NonNull View vBg,
      @NonNull View vLine, @NonNull View vMargin) {
    this.rootView = rootView;
    this.ivDesc = ivDesc;
    this.llMenu = llMenu;
    this.rivHead = rivHead;
    this.tvAit = tvAit;
    this.tvMemberName = tvMemberName;
    this.tvMemberNum = tvMemberNum;
    this.tvPage = tvPage;
    this.tvWelCome = tvWelCome;
    this.vBg = vBg;
    this.vLine = vLine;
    this.vMargin = vMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTeamJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageTeamJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses the parent to create the root's layout params.
    // Attachment, if requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_team_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTeamJoinBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block before the constructor runs, leaving id on the
    // failed ID.
    missingId: {
      id = R.id.ivDesc;
      RoundImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.rivHead;
      RoundImageView rivHead = ViewBindings.findChildViewById(rootView, id);
      if (rivHead == null) {
        break missingId;
      }

      id = R.id.tvAit;
      TextView tvAit = ViewBindings.findChildViewById(rootView, id);
      if (tvAit == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tvWelCome;
      TextView tvWelCome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelCome == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vMargin;
      View vMargin = ViewBindings.findChildViewById(rootView, id);
      if (vMargin == null) {
        break missingId;
      }

      return new ChatMessageTeamJoinBinding((ConstraintLayout) rootView, ivDesc, llMenu, rivHead,
          tvAit, tvMemberName, tvMemberNum, tvPage, tvWelCome, vBg, vLine, vMargin);
    }
    // The numeric ID is turned into its resource name for the message. For example, if tvPage is
    // the first absent view, tvWelCome and the three views after it are never looked up and only
    // tvPage is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
