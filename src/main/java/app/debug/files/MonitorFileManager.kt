/*
 * Writes monitor entries as one JSON object per line to a ".m" file in the monitor folder of the
 * storage base directory, named by the minute the manager was created. Construction picks the file
 * and starts a dedicated HandlerThread. append queues each write on that thread, so writes keep
 * their order and stay off the caller's thread. readEntries parses any such file on the calling
 * thread and hands the list to a callback.
 */
package app.debug.files

import android.os.Handler
import android.os.HandlerThread
import app.ext.logException
import com.raltelio.framework.utils.time.TimeUtils
import app.ext.json
import app.json.JsonParser
import app.ext.logD
import java.io.BufferedReader
import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import app.monitor.PlaybackEvent as MonitorEntry
import app.storage.StoragePaths as StorageLocator

class MonitorFileManager {
    private val tag = "MonitorFileManager"
    private val fileSuffix = ".m"
    private val entries: LinkedList<MonitorEntry> = LinkedList()
    private var currentFile: File? = null
    private val thread: HandlerThread = HandlerThread("MonitorFileManager").apply { start() }
    private val handler: Handler = Handler(thread.looper)

    init {
        ensureFile()
    }

    fun ensureFile() {
        // A chosen file is kept for the manager's lifetime, so all appends share it.
        currentFile?.let { return }
        val fileName = TimeUtils.formatDate(
            System.currentTimeMillis(),
            TimeUtils.DateFormat.YYYYMMDDHHMM
        )
        val directory = StorageLocator.getBaseDir() + File.separator + dirName
        val file = File(directory, fileName + fileSuffix)
        currentFile = file
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    fun readEntries(file: File, callBack: (ArrayList<MonitorEntry>) -> Unit) {
        val list = ArrayList<MonitorEntry>()
        try {
            val charset = Charsets.UTF_8
            val isr = file.inputStream().reader(charset)
            val bf = BufferedReader(isr)
            do {
                val line = bf.readLine() ?: break
                tag.logD(line)
                if (line != System.lineSeparator()) {
                    // One malformed line throws, so the callback is skipped and only the exception
                    // is logged.
                    list.add(line.json(MonitorEntry::class.java))
                }
            } while (true)
            callBack.invoke(list)
            bf.close()
        } catch (ex: Exception) {
            ex.logException()
        }
    }

    /**
     * Appends one entry to the current file as a JSON line, on the manager's own thread.
     */
    fun append(entry: MonitorEntry) {
        handler.post {
            try {
                // The in-memory list is only touched on the handler thread.
                entries.add(entry)
                currentFile?.appendText(JsonParser.toJsonString(entry) + "\n")
            } catch (ex: Exception) {
                ex.logException()
            }
        }
    }
}
