/*
 * Resolves the app's directory paths using the context held by ActivityHolder. The subdirectories
 * are built from getRootDir, so each call checks the root as well. Every returned path is
 * absolute.
 */
package app.storage

import com.raltelio.framework.utils.context.ActivityHolder
import java.io.File

/**
 * The app's directories: the root is the app's external files dir (its internal files dir when
 * there is no external storage); each call creates the directory when missing.
 */
object StoragePaths {

    /**
     * With a null name the parent itself is the directory, and a null parent then throws. The path
     * is returned whether or not mkdirs succeeded.
     */
    private fun dir(parent: File?, name: String?): String {
        val file = if (name == null) parent!! else File(parent, name)
        if (!file.exists()) file.mkdirs()
        return file.absolutePath
    }

    fun getRootDir(): String {
        val context = ActivityHolder.getContext()
        return dir(context.getExternalFilesDir(null) ?: context.filesDir, null)
    }

    fun getDir(): String = getRootDir()

    /**
     * Falls back from the external cache dir to the internal one, as the root does for files.
     */
    fun getCacheDir(): String {
        val context = ActivityHolder.getContext()
        return dir(context.externalCacheDir ?: context.cacheDir, null)
    }

    /**
     * Gives, for example, root/download; getSvgaDir and getMp4Dir work the same way with their own
     * names.
     */
    fun getDefaultDir(): String = dir(File(getRootDir()), "download")

    fun getSvgaDir(): String = dir(File(getRootDir()), "svga")

    fun getMp4Dir(): String = dir(File(getRootDir()), "mp4")

    fun getBaseDir(): String = getRootDir()
}
