/*
 * Wraps InputMethodManager calls for a view. Every public name delegates to showKeyboard or
 * hideKeyboard, and a null context argument is replaced by the view's own context.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows the soft keyboard for a view (focusing it first) or hides it from the view's window.
 * Callers pass the view and context in either order.
 */
object KeyboardUtils {

    /**
     * A null context or a missing service gives null, and the call then does nothing.
     */
    private fun manager(context: Context?): InputMethodManager? =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun showKeyboard(view: View?, context: Context?) {
        view ?: return
        // A view that is not focusable in touch mode ignores requestFocus, and the keyboard would
        // not attach to it.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        manager(context ?: view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) = showKeyboard(view, context)

    /**
     * Without a view, the focused view of an activity context is used.
     */
    @JvmStatic
    fun hideKeyboard(view: View?, context: Context?) {
        // With neither a view nor a focused view in an activity, nothing is hidden.
        val target = view ?: (context as? Activity)?.currentFocus ?: return
        // The window token ties the request to the view's window; a detached view has none.
        manager(context ?: target.context)?.hideSoftInputFromWindow(target.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) = hideKeyboard(view, context)

    @JvmStatic
    fun showSoftInput(view: View?, context: Context?) = showKeyboard(view, context)

    @JvmStatic
    fun showSoftInput(context: Context?, view: View?) = showKeyboard(view, context)

    @JvmStatic
    fun hideSoftInput(view: View?, context: Context?) = hideKeyboard(view, context)

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) = hideKeyboard(view, context)

    @JvmStatic
    fun showSoftKeyboard(view: View?, context: Context?) = showKeyboard(view, context)

    @JvmStatic
    fun hideSoftKeyboard(view: View?, context: Context?) = hideKeyboard(view, context)
}
