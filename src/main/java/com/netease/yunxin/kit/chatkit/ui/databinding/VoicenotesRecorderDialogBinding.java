/*
 * Gives typed access to the views of the voicenotes_recorder_dialog resource, a RelativeLayout
 * root with an icon, a label, a time text and a status view. Both inflate overloads end in bind,
 * which resolves the children in order and throws on the first absent one, naming it by resource
 * name.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.chatkit.ui.R;

public final class VoicenotesRecorderDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recorderDialogIvVoice;

  @NonNull
  public final TextView recorderDialogLabel;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any kind of widget with this id passes bind, and callers need a cast
   * to use anything beyond View methods.
   */
  @NonNull
  public final View voiceStatus;

  private VoicenotesRecorderDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView recorderDialogIvVoice, @NonNull TextView recorderDialogLabel,
      @NonNull TextView tvTime, @NonNull View voiceStatus) {
    this.rootView = rootView;
    this.recorderDialogIvVoice = recorderDialogIvVoice;
    this.recorderDialogLabel = recorderDialogLabel;
    this.tvTime = tvTime;
    this.voiceStatus = voiceStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicenotesRecorderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicenotesRecorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached, so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.voicenotes_recorder_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicenotesRecorderDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // These ids are snake_case while the fields are camelCase, so a rename in the layout has to
      // be matched in the lookup here, not in the field name.
      id = R.id.recorder_dialog_ivVoice;
      ImageView recorderDialogIvVoice = ViewBindings.findChildViewById(rootView, id);
      if (recorderDialogIvVoice == null) {
        break missingId;
      }

      id = R.id.recorder_dialog_label;
      TextView recorderDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (recorderDialogLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Looked up as a plain View, so no widget type is checked for this id.
      id = R.id.voice_status;
      View voiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (voiceStatus == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type fails here with a
      // ClassCastException.
      return new VoicenotesRecorderDialogBinding((RelativeLayout) rootView, recorderDialogIvVoice,
          recorderDialogLabel, tvTime, voiceStatus);
    }
    // id still holds the first lookup that came back null; for example, a missing tvTime with the
    // first two views present gives the resource name of R.id.tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
