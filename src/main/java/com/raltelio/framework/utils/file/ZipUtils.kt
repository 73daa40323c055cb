/*
 * Extracts a ZIP archive into a directory, either on the calling thread or on the file executor,
 * and reports the outcome through an ExtractListener. extractZip creates the target directory if
 * needed, calls unzip, and deletes the source archive whether extraction succeeds or fails. On any
 * exception it also deletes the target directory, so partially extracted files are removed. unzip
 * throws SecurityException for any entry whose canonical path resolves outside the target
 * directory.
 */
package com.raltelio.framework.utils.file

import android.util.Log

import concurrent.tasks.AppExecutors

import app.util.FileUtils

import app.log.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * 描述: 解压缩工具
 */
object ZipUtils{
    /**
     * onSuccess receives the source and target paths exactly as passed to extractZip; onError
     * receives the full stack trace text.
     */
    interface ExtractListener {
        fun onSuccess(sourcePath : String, targetPath: String)
        fun onError(msg: String?)
    }
    /**
     * 异步解压ZIP文件
     *
     * @param zipFilePath  ZIP文件的路径
     * @param targetPath   解压目标路径
     * @param callback     解压完成后的回调接口
     */
    fun extractZipAsync(zipFilePath: String, targetPath: String, callback: ExtractListener) {
        // Extraction and both listener calls run on the executor thread, not on the caller's
        // thread.
        AppExecutors.executeFile {
            extractZip(zipFilePath, targetPath, callback)
        }
    }

    @Throws(Exception::class)
    fun unzip(zipFile: String?, descDir: String) {
        val jarFile = ZipInputStream(FileInputStream(zipFile))
        // entries may only be written inside descDir
        val rootPath = File(descDir).canonicalPath + File.separator
        var jarEntry: ZipEntry?
        var name: String
        var file: File
        var newFile: File
        var out: FileOutputStream
        // nextEntry returns null after the last entry, which ends the loop.
        while (jarFile.nextEntry.also { jarEntry = it } != null) {
            jarEntry?.let {
                name = it.name
                if (it.isDirectory) {
                    // Drops the trailing slash from a directory entry name, so "img/" becomes
                    // "img".
                    name = name.substring(0, name.length - 1)
                    file = File(descDir + File.separator + name)
                    // Canonicalizing resolves ".." segments, so an entry like "../x" no longer
                    // starts with rootPath. The trailing separator on rootPath stops a sibling
                    // such as "out2" from matching "out".
                    if (!file.canonicalPath.startsWith(rootPath)) {
                        throw SecurityException("Zip entry outside target directory: $name")
                    }
                    file.mkdirs()
                } else {
                    Logger.info("ZIP", descDir + File.separator + name)
                    newFile = File(descDir + File.separator + name)
                    if (!newFile.canonicalPath.startsWith(rootPath)) {
                        throw SecurityException("Zip entry outside target directory: $name")
                    }
                    if(!newFile.exists()){
                        Logger.debug("ZIP", "Create the file:$descDir$name")
                        // Creates missing parent directories first, because file entries can
                        // appear without a matching directory entry.
                        newFile.parentFile.mkdirs()
                        newFile.createNewFile()
                    }
                    out = FileOutputStream(newFile)
                    // Copies 1024 bytes at a time. read returns -1 at the end of the current
                    // entry, not the end of the archive.
                    val b = ByteArray(1024)
                    var len = 0
                    while (jarFile.read(b).also { len = it } != -1) {
                        out.write(b, 0, len)
                        out.flush()
                    }
                    out.close()
                }
            }
        }
        jarFile.close()
    }

    fun extractZip(sourcePath: String, targetPath: String, listener: ExtractListener?) {
        val targetDirectory = File(targetPath)

        if (!targetDirectory.exists() && targetDirectory.isDirectory)
            FileUtils.deleteFile(targetPath)

        if (!targetDirectory.exists())
            targetDirectory.mkdirs()

        try {
            // The trailing separator is appended so that entry names are joined under the
            // directory.
            unzip(sourcePath, targetDirectory.absolutePath + File.separator)
            // The source archive is deleted only after every entry has been written.
            FileUtils.deleteFile(sourcePath)
            listener?.onSuccess(sourcePath, targetPath)
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure path removes both the archive and the target directory before reporting
            // the error.
            FileUtils.deleteFile(sourcePath)
            FileUtils.deleteFile(targetPath)
            listener?.onError(Log.getStackTraceString(e))
        }
    }
}
