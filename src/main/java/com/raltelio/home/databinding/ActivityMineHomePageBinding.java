/*
 * Binding whose getRoot returns the public rootView field, typed as a ConstraintLayout; no child
 * views are bound.
 */
package com.raltelio.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMineHomePageBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
