/*
 * Gives typed access to the views of the lay_gift_fall resource: a FrameLayout root holding a
 * count text, a still gift image and an SVGAImageView from the SVGA player library. Both inflate
 * overloads lead to bind, which needs all three children and, if any is absent, throws naming the
 * first one missing.
 */
package com.netease.yunxin.kit.chatkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.chatkit.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayGiftFallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final ImageView imGiftFall;

  @NonNull
  public final SVGAImageView svgaView;

  private LayGiftFallBinding(@NonNull FrameLayout rootView, @NonNull TextView giftNum,
      @NonNull ImageView imGiftFall, @NonNull SVGAImageView svgaView) {
    this.rootView = rootView;
    this.giftNum = giftNum;
    this.imGiftFall = imGiftFall;
    this.svgaView = svgaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayGiftFallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayGiftFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached, so bind receives the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.lay_gift_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayGiftFallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these three lookups decides which id the exception reports when several
      // children are missing.
      id = R.id.giftNum;
      TextView giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.imGiftFall;
      ImageView imGiftFall = ViewBindings.findChildViewById(rootView, id);
      if (imGiftFall == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another type fails here with a
      // ClassCastException.
      return new LayGiftFallBinding((FrameLayout) rootView, giftNum, imGiftFall, svgaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
