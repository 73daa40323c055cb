package com.raltelio.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a ConstraintLayout; getRoot returns the public rootView field as it stands.
 */
public final class ActivityHomeSearchBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
