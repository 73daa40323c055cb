/*
 * ViewBinding wrapping a LinearLayout root and exposing it through getRoot.
 */
package com.raltelio.rtc.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayTabSwitchBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  /**
   * Private constructor: other classes cannot create this binding directly.
   */
  private LayTabSwitchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
