/*
 * Exposes a FrameLayout root through ViewBinding's getRoot, which simply returns the public
 * rootView field.
 */
package com.raltelio.login.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySetuserInfoBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    /**
     * Narrows the return type to FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
