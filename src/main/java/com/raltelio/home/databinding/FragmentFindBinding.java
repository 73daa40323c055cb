/*
 * Binding whose getRoot returns the public rootView field, typed as a RelativeLayout; no child
 * views are bound.
 */
package com.raltelio.home.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
