/*
 * ViewBinding around a RelativeLayout root; getRoot returns the stored field with no extra work.
 */
package com.raltelio.rtc.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBeaufyLineBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  private LayoutBeaufyLineBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * The covariant return type narrows ViewBinding's View to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
