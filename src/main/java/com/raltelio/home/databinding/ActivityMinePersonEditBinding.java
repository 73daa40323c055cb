/*
 * Binding whose getRoot returns the public rootView field, typed as a LinearLayout; no child views
 * are bound.
 */
package com.raltelio.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMinePersonEditBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
