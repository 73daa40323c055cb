/*
 * Stores a ConstraintLayout root and serves it through ViewBinding.getRoot with the concrete type
 * kept.
 */
package com.raltelio.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BindPhoneActivityBinding implements ViewBinding {
    /**
     * Set this before calling getRoot.
     */
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
