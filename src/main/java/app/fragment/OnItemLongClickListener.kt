/*
 * Lambda-friendly callback for a long click on an item, returning a Boolean.
 */
package app.fragment

import android.view.View

fun interface OnItemLongClickListener {
    fun onItemLongClick(view: View?, position: Int): Boolean
}
