/*
 * Lists each key and value of an MMKV store whose ID is the name of the file passed under
 * "file_key". loadEntries opens the store, reads all its keys and builds one MMKVEntry per key
 * through readValue. readValue tells the type by reading with sentinel defaults, in the order
 * String, Int, Long, Float, then Boolean. onViewCreated puts the entries in a divided vertical
 * list whose adapter reports changes to SpDataChangeListener. An empty result sends the user back
 * to the explorer instead.
 */
package com.raltelio.framework.utils.debug.explorer.mmkv

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debug.files.BackHandler as BackPressHandler
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseFragment
import com.tencent.mmkv.MMKV
import app.debug.files.refreshExplorer
import app.debug.files.setTitle
import kotlinx.android.synthetic.main.fragment_mmkv_show.*
import app.cache.MMKVEntry
import java.io.File

class MMKVFragment: BaseFragment(), BackPressHandler {
    private var mmkvName: String? = null
    private var mmkv: MMKV? = null

    fun loadEntries(): List<MMKVEntry> {
        val sps = ArrayList<MMKVEntry>()
        // Without a file argument, an empty list is returned and mmkv stays null.
        val file = arguments?.getSerializable("file_key") as File? ?: return sps
        mmkvName = file.name
        // The store is opened by the file's name, not by its path.
        mmkv = MMKV.mmkvWithID(mmkvName)
        val keys: Array<String> = mmkv?.allKeys()!!
        if (keys.size == 0) {
            return sps
        }
        for (key in keys) {
            val value = readValue(key)
            sps.add(MMKVEntry(key, value))
        }
        return sps
    }

    // Probes each type with a sentinel default to guess the stored value's type
    fun readValue(key: String): Any {
        // A read that differs from its sentinel is repeated to produce the result. A stored value
        // equal to its sentinel falls through to the next type, and a key no earlier read
        // recognises is returned as a Boolean, read with default false.
        return if (mmkv?.getString(key, STRING_DEFVALUE) != STRING_DEFVALUE) {
            mmkv?.getString(key, STRING_DEFVALUE)!!
        } else if (mmkv?.getInt(key, intDefValue) != intDefValue) {
            mmkv?.getInt(key, intDefValue)!!
        } else if (mmkv?.getLong(key, longDefValue) != longDefValue) {
            mmkv?.getLong(key, longDefValue)!!
        } else if (mmkv?.getFloat(key, floatDefValue) != floatDefValue) {
            mmkv?.getFloat(key, floatDefValue)!!
        } else {
            //可能是未设置
            mmkv?.getBoolean(key, false)!!
        }
    }

    /**
     * These sentinels serve only as comparison defaults in readValue.
     */
    private val STRING_DEFVALUE = "---1---"
    private val intDefValue = -2339
    private val longDefValue: Long = -2340
    private val floatDefValue = -2341f

    override fun getLayoutId(): Int {
        return R.layout.fragment_mmkv_show
    }

    override fun onBackPressed(): Boolean {
        // Every back press refreshes the explorer.
        refreshExplorer()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = loadEntries()
        if (data.isEmpty()) {
            // An empty store or a missing argument leaves rvMmkv without an adapter and returns to
            // the explorer.
            refreshExplorer()
            return
        }
        rvMmkv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvMmkv.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
        val adapter =
            MMKVAdapter(activity)
        // The listener receives this fragment so that edits made in the list can reach it.
        adapter.setOnSpDataChangerListener(SpDataChangeListener(this))
        adapter.addItems(data)
        rvMmkv.adapter = adapter
        setTitle(mmkvName)
     }
}
