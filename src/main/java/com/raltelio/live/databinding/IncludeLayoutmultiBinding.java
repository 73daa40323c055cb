/*
 * getRoot narrows the ViewBinding return type to ConstraintLayout and returns the public rootView
 * field, which nothing in this class assigns.
 */
package com.raltelio.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncludeLayoutmultiBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
