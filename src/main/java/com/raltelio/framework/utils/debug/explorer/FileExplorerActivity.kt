package com.raltelio.framework.utils.debug.explorer

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseTitleBarActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.debug.files.BackHandler

/**
 * Debug file explorer host: lists app directories, shares or deletes files and
 * opens db, mmkv or text files in a matching fragment.
 *
 * Back presses are forwarded to the page that is currently shown.
 */
@NBSInstrumented
@Route(path = "/framework/FileExplorerActivity")
class FileExplorerActivity : BaseTitleBarActivity() {

    private var explorerFragment = FileExplorerFragment()
    private var currentPage: BackHandler? = null

    /**
     * Super is not called, so back never finishes the activity from here; the current page
     * decides, and a null page ignores back.
     */
    override fun onBackPressed() {
        currentPage?.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_explorer)
        initFragment()
    }

    /**
     * Replaces the page that receives back presses.
     */
    fun setCurr(page: BackHandler?) {
        currentPage = page
    }


    fun initFragment() {
        setTitle("文件浏览")
        supportFragmentManager.beginTransaction().replace(R.id.root, explorerFragment).commit()
        currentPage = explorerFragment
    }

    /**
     * Back from a detail page: the explorer list is shown again and receives back presses.
     */
    fun refresh() {
        initFragment()
    }
}
