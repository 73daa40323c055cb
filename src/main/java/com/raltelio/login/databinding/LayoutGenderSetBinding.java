/*
 * Binding whose getRoot returns the LinearLayout held in its public rootView field.
 */
package com.raltelio.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutGenderSetBinding implements ViewBinding {
    /**
     * Assigned from outside; null until then.
     */
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
