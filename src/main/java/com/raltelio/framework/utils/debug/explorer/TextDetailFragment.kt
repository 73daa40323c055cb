/*
 * Shows a file's text as a scrolling list, one row per line. After the view is created, a file
 * that FileHelper classes as MMKV is handed to EventMonitorManager.playFile, whose callback
 * appends and refreshes for every line it gives. Any other file is read on the IO executor: lines
 * go into the adapter from that thread, then one refresh is posted to the main thread. onDestroy
 * clears dbFile, which the reading loop checks on every line, and drops any queued refresh.
 */
package com.raltelio.framework.utils.debug.explorer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltelio.framework.R
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.debug.explorer.db.TextContentAdapter
import com.raltelio.framework.utils.debug.explorer.utils.EventMonitorManager
import concurrent.tasks.AppExecutors
import app.debug.files.FileHelper
import kotlinx.android.synthetic.main.fragment_text_detail.*
import app.log.Logger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class TextDetailFragment: BaseFileFragment() {
    private var adapter: TextContentAdapter? = null
    private val logTag = "TextDetailFragment"
    /**
     * Bound to the main looper so the background reader can hand the list refresh to the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.fragment_text_detail
    }

    private fun loadFileContent() {
        // With no file set, nothing is read and the list stays empty.
        dbFile ?: return
        AppExecutors.ioExecutor.execute {
            try {
                val fileReader = FileReader(dbFile)
                val bufferedReader = BufferedReader(fileReader)
                // Stops early once the file has been released in onDestroy
                while (true) {
                    val data = bufferedReader.readLine()
                    // readLine returns null at end of file, which ends the loop.
                    if (data == null || dbFile == null) {
                        break
                    }
                    // Lines are added without notifying; the list is told about all of them once,
                    // after the loop.
                    adapter?.addLine(data)
                }
                bufferedReader.close()
                fileReader.close()
                handler.post {
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: IOException) {
                // On a read error the lines already added stay in the adapter, but no refresh is
                // posted, because the post comes after the loop.
                Logger.error(logTag, e.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dbFile = null
        // A null token removes every pending callback, including a queued refresh.
        handler.removeCallbacksAndMessages(null);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textList.layoutManager = LinearLayoutManager(context)
        adapter = TextContentAdapter(context)
        textList.adapter = adapter
        // Lines from this path come through a callback, and each one refreshes the list at once.
        if (FileHelper.isMmkvFile(dbFile)) {
            EventMonitorManager.initialize(ActivityHolder.getApp())
            EventMonitorManager.playFile(dbFile!!) {
                adapter?.addLine(it)
                adapter?.notifyDataSetChanged()
            }
        } else {
            loadFileContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
