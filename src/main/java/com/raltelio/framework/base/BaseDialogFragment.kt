/*
 * Base for dialog fragments. onCreate applies the app's no-title style when useDefaultStyle allows
 * it, and the optional callback is told about start, cancel and dismiss as the platform reports
 * them. safeShow guards showing the dialog, and dismissOnClick wires a view to close it.
 */
package com.raltelio.framework.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.raltelio.framework.R

/**
 * Base of the app's dialog fragments: the app's dialog style unless [useDefaultStyle] says
 * otherwise, and a [Callback] told when the dialog shows, is cancelled and is dismissed.
 */
abstract class BaseDialogFragment : DialogFragment() {

    interface Callback {
        fun onShow()
        fun onCancel()
        fun onDismiss()
    }

    var callback: Callback? = null

    /**
     * False keeps the platform's dialog theme instead of the app's DialogFragment style.
     */
    open fun useDefaultStyle(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only works before the dialog is created, which is why the check sits in
        // onCreate.
        if (useDefaultStyle()) {
            setStyle(STYLE_NO_TITLE, R.style.DialogFragment)
        }
    }

    /**
     * Shows the dialog unless it is already added or the manager has saved its state (showing
     * then would throw).
     */
    fun safeShow(manager: FragmentManager, tag: String?) {
        if (isAdded || manager.isStateSaved) return
        show(manager, tag)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start, so onShow also fires when the dialog returns from the
        // background, not only the first time it is shown.
        callback?.onShow()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling also dismisses the dialog, so onCancel is followed by onDismiss.
        callback?.onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    /**
     * A tap on the view [id] of the dialog's view closes the dialog.
     */
    fun dismissOnClick(id: Int) {
        // Does nothing when called before the dialog's view exists, or when no view has this id.
        view?.findViewById<View>(id)?.setOnClickListener { dismiss() }
    }
}
