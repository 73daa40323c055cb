/*
 * ViewBinding holding a LinearLayout root, returned by getRoot.
 */
package com.raltelio.rtc.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemBoxBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  private LayoutItemBoxBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
