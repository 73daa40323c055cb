/*
 * Sets up MMKV storage and wipes the app's cached key-value data. initialize has to run before any
 * store is opened. clearAllCaches empties each known store, and resetEnvironment reuses it after a
 * server switch.
 */
package app.cache

import android.content.Context
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.cache.UserCache
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import app.storage.AppStorage

object DebugTools {
    fun initialize(context: Context) {
        // The root directory is filesDir plus /mmkv, and native libraries are loaded through
        // ReLinker instead of the default loader.
        MMKV.initialize(context, getRootDirectory(context)) { libName ->
            loadLibrary(
                context,
                libName
            )
        }
    }

    private fun getRootDirectory(context: Context) = "${context.filesDir.absolutePath}/mmkv"

    private fun loadLibrary(context: Context, libName: String) {
        ReLinker.loadLibrary(context, libName)
    }

    fun clearAllCaches() {
        UserCache.store.clearAll()
        AppStorage.mmkv().clearAll()
        ObjectCache.mmkv().clearAll()
        DevicesCache.deviceStore.clearAll()
        // Set after the clears, so the flag is true once the wipe is finished.
        UserCache.userAgreeAgreement = true
        MMKV.mmkvWithID("BeautyCache", MMKV.MULTI_PROCESS_MODE).clearAll()
    }

    /**
     * After switching the server environment nothing cached from the old one may stay.
     */
    fun resetEnvironment() {
        clearAllCaches()
    }
}
