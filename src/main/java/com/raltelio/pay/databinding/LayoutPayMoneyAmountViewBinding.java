/*
 * getRoot returns whatever RecyclerView was last assigned to the public rootView field, with no
 * inflation or lookup of its own.
 */
package com.raltelio.pay.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutPayMoneyAmountViewBinding implements ViewBinding {
  @NonNull
  public RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
