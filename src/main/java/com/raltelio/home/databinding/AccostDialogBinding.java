/*
 * Binding whose getRoot returns the public rootView field, typed as a FrameLayout; no child views
 * are bound.
 */
package com.raltelio.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccostDialogBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @NonNull

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
