/*
 * Holds a ConstraintLayout and returns it from getRoot to satisfy ViewBinding.
 */
package com.raltelio.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Public and mutable; it stays null until assigned.
     */
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
