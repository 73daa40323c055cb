/*
 * ViewBinding holding one ConstraintLayout root, which getRoot returns.
 */
package com.raltelio.rtc.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBeautyBaseDialogBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  private LayoutBeautyBaseDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
