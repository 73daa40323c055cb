/*
 * Binding that keeps a FrameLayout in rootView and returns it from getRoot.
 */
package com.raltelio.login.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWxEntryBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // No lookup or inflation happens here.
        return rootView;
    }
}
