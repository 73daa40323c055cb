/*
 * Extension helpers let an explorer fragment retitle its host activity, ask a FileExplorerActivity
 * to refresh, and replace itself with another fragment in the R.id.root container.
 */
package app.debug.files

import android.os.Bundle
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.utils.debug.explorer.FileExplorerActivity

fun BaseFragment.setTitle(title:String?) {
    title ?: return
    if (this.activity is BaseTitleBarActivity) {
        activity?.setTitle(title)
    }
}

fun BaseFragment.refreshExplorer(){
    (activity as? FileExplorerActivity)?.refresh()
}

fun BaseFragment.replaceFragment(fragment: BaseFragment, arg: Bundle?) {
    if (arg != null) fragment.arguments = arg
    val host = activity
    if (host != null) {
        val transaction = host.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.root, fragment)?.commit()
        if (host is FileExplorerActivity) {
            // The new fragment becomes the explorer's back handler, or null when it does not
            // implement BackHandler.
            host.setCurr(fragment as? BackHandler)
        }
    }
}
