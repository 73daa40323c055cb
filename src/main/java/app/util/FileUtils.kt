/*
 * Wraps java.io.File operations on string paths. Null or empty paths count as failure or absence
 * instead of throwing; readFileToString is the exception, since it takes a File.
 */
package app.util

import java.io.File

/**
 * File helpers on paths: existence, creation (with parent directories), deletion (recursive for
 * directories) and reading a text file.
 */
object FileUtils {

    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun fileExists(path: String?): Boolean = exists(path)

    /**
     * Creates the parent directories of the file at [path].
     */
    @JvmStatic
    fun ensureDir(path: String?) {
        if (path.isNullOrEmpty()) return
        // parentFile is null for a bare file name, and nothing is created then.
        File(path).parentFile?.mkdirs()
    }

    @JvmStatic
    fun makeDirs(directory: String?): Boolean {
        if (directory.isNullOrEmpty()) return false
        val dir = File(directory)
        // An existing directory counts as success without calling mkdirs. A path that is an
        // existing regular file makes mkdirs fail and returns false.
        return dir.isDirectory || dir.mkdirs()
    }

    /**
     * Creates an empty file at [path] with its parent directories; false when it could not.
     */
    @JvmStatic
    fun create(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        // Any existing entry, even a directory, counts as success.
        if (file.exists()) return true
        file.parentFile?.mkdirs()
        // createNewFile can throw, for example without write permission, and that is reported as
        // false.
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun delete(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        // A path that does not exist already counts as deleted; otherwise deleteRecursively
        // reports whether everything was removed.
        return !file.exists() || file.deleteRecursively()
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean = delete(path)

    /**
     * The last path segment of a path or URL, without a query.
     */
    @JvmStatic
    fun getFileName(url: String?): String = url.orEmpty().substringBefore('?').substringAfterLast('/')

    /**
     * The file's text (UTF-8); null when it is missing or unreadable.
     */
    @JvmStatic
    fun readFileToString(file: File?): String? = try {
        // A directory or missing file fails isFile and gives null; read errors are caught and give
        // null the same way.
        if (file == null || !file.isFile) null else file.readText()
    } catch (e: Exception) {
        null
    }
}
