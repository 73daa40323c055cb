/*
 * Every click passes straight to onViewClick, so subclasses implement that single method.
 */
package app.beauty

import android.view.View

/**
 * A click listener whose clicks go to [onViewClick].
 */
abstract class ViewClickListener : View.OnClickListener {
    abstract fun onViewClick(v: View)

    override fun onClick(v: View) {
        onViewClick(v)
    }
}
