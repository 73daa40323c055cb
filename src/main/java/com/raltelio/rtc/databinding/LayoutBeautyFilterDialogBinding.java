/*
 * ViewBinding with a single ConstraintLayout root field, which getRoot returns as is.
 */
package com.raltelio.rtc.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBeautyFilterDialogBinding implements ViewBinding {
  /**
   * Public and non-final: any reassignment changes what getRoot returns afterwards.
   */
  @NonNull
  public ConstraintLayout rootView;

  private LayoutBeautyFilterDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
