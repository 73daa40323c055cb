/*
 * Lambda-friendly callback for a click on the item at a position.
 */
package app.fragment

import android.view.View

fun interface OnItemClickListener {
    fun onItemClick(view: View?, position: Int)
}
