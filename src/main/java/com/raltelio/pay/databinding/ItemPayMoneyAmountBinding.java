/*
 * getRoot returns whatever LinearLayout was last assigned to the public rootView field, with no
 * inflation or lookup of its own.
 */
package com.raltelio.pay.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPayMoneyAmountBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
