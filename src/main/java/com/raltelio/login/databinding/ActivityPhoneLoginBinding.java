/*
 * Gives ViewBinding callers the ConstraintLayout stored in rootView, returned as is from getRoot.
 */
package com.raltelio.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPhoneLoginBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Same instance each call, no copy.
        return rootView;
    }
}
