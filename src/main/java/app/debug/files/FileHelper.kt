/*
 * File utilities for the debug explorer: recursive deletion, extension checks for ".db" and ".m"
 * files, size formatting and sharing through a FileProvider intent. The extension checks rely on
 * getExtension, which returns an empty string for files that do not exist, so both checks are
 * false for missing files.
 */
package app.debug.files

import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import androidx.core.content.FileProvider
import app.ext.logException
import java.io.File
import java.util.Locale

object FileHelper {
    /**
     * 判断文件是否在mmkv目录下
     */
    fun isInMmkvDir(file: File): Boolean {
        // Only the direct parent's name is compared, so files in nested subfolders of an mmkv
        // directory give false.
        return file.parentFile?.name == "mmkv"
    }

    /**
     * Delete file or directory recursively
     */
    fun deleteRecursively(file: File?) {
        if (file?.isDirectory == true) {
            // Children go first because File.delete fails on a non-empty directory.
            file.listFiles().forEach { deleteRecursively(it) }
            file.delete()
        } else {
            file?.delete()
        }
    }

    /**
     * Get file extension
     */
    fun getExtension(file: File?): String {
        var ext = ""
        if (file?.exists() == true) {
            val name = file.name
            // For "Log.DB" this gives "db"; with no dot lastIndexOf is -1, so the whole lowercased
            // name comes back.
            ext = name.substring(name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        }
        return ext
    }

    fun isDbFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        return "db" == getExtension(file)
    }

    fun isMmkvFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        return "m" == getExtension(file)
    }

    /**
     * Share file to other app
     */
    fun shareFile(context: Context, file: File?) {
        file ?: return
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            val fileUri = FileProvider.getUriForFile(
                context, "${context.packageName}.fileprovider", file
            )
            intent.setDataAndType(fileUri, context.contentResolver.getType(fileUri))
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            // When no app accepts the resolved MIME type, the wildcard type is used so any share
            // target can match.
            if (intent.resolveActivity(context.packageManager) == null) {
                intent.setDataAndType(fileUri, "*/*")
            }
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.logException()
        }
    }

    /**
     * Format file size for display
     */
    fun formatFileSize(context: Context?, file: File): String? {
        // Directories and missing files give null rather than a size.
        return if (file.exists() && file.isFile) {
            Formatter.formatFileSize(context, file.length())
        } else {
            null
        }
    }
}
