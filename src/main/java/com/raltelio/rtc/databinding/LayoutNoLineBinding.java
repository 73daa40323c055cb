/*
 * ViewBinding storing one ConstraintLayout root and returning it from getRoot.
 */
package com.raltelio.rtc.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutNoLineBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  /**
   * Private, so no other class can create this binding with new.
   */
  private LayoutNoLineBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
