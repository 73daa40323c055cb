package app.callback2

import android.content.Context

/**
 * Callback for a user action, carrying the context plus an integer type and two string values.
 */
interface ActionListener {
    fun onAction(context: Context, type: Int, action: String, code: String)
}
