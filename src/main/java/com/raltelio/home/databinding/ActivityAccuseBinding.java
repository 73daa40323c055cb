/*
 * Binding whose getRoot returns the public rootView field, typed as a ScrollView; no child views
 * are bound.
 */
package com.raltelio.home.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAccuseBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @NonNull

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
