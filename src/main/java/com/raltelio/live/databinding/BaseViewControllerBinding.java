/*
 * getRoot returns whatever is currently stored in the public rootView field, and nothing in this
 * class assigns that field.
 */
package com.raltelio.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BaseViewControllerBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
