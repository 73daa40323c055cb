/*
 * Presents a LinearLayout as the root of a view binding via getRoot.
 */
package com.raltelio.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoginViewBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Reads the field directly on each call.
        return rootView;
    }
}
