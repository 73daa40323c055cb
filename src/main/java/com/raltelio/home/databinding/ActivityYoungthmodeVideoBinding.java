/*
 * Binding whose getRoot returns the public rootView field, typed as a ConstraintLayout; it binds
 * no child views at all.
 */
package com.raltelio.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityYoungthmodeVideoBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
