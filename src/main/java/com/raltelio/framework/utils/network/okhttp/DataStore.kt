/*
 * Two concurrent maps keyed by string id, handed out directly so callers add and read entries in
 * place; clearData empties both. No method of this class fills the blocks map.
 */
package com.raltelio.framework.utils.network.okhttp

import com.raltelio.framework.utils.network.okhttp.data.ActionData
import com.raltelio.framework.utils.network.okhttp.data.BlockData
import java.util.concurrent.ConcurrentHashMap

/**
 * What the debug panel shows besides requests: the recorded actions and the main-thread blocks,
 * each keyed by its id.
 */
class DataStore {

    private val actions = ConcurrentHashMap<String, ActionData>()

    private val blocks = ConcurrentHashMap<String, BlockData>()

    fun actionMap(): ConcurrentHashMap<String, ActionData> = actions

    fun blockMap(): ConcurrentHashMap<String, BlockData>? = blocks

    fun clearData() {
        actions.clear()
        blocks.clear()
    }
}
