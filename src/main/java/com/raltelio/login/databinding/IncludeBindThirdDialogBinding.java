/*
 * Keeps a RelativeLayout binding root, returned by getRoot.
 */
package com.raltelio.login.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeBindThirdDialogBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    /**
     * Returns RelativeLayout, a narrower type than ViewBinding's getRoot declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
