/*
 * getRoot returns whatever ConstraintLayout was last assigned to the public rootView field, with
 * no inflation or lookup of its own.
 */
package com.raltelio.pay.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogPayMoneySelectBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
