/*
 * Base for file detail pages: on view creation it reads the File passed under "file_key" and
 * titles the page with its name; on back it calls refreshExplorer, clears the file and returns
 * false.
 */
package com.raltelio.framework.utils.debug.explorer

import android.os.Bundle
import android.view.View
import com.raltelio.framework.base.BaseFragment
import app.debug.files.BackHandler
import app.debug.files.refreshExplorer
import app.debug.files.setTitle
import java.io.File

abstract class BaseFileFragment : BaseFragment(), BackHandler {

    var dbFile: File? = null

    override fun onBackPressed(): Boolean {
        refreshExplorer()
        dbFile = null
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dbFile = arguments?.getSerializable("file_key") as? File
        setTitle(dbFile?.name)
    }
}
