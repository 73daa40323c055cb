/*
 * Binding holding a FrameLayout root, returned directly by getRoot.
 */
package com.raltelio.login.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoginActivityBinding implements ViewBinding {
    /**
     * No default value; assign before use.
     */
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
