package app.debug.files

import java.io.File

/**
 * A row of the debug file explorer: a file or directory and an optional description shown under
 * its name.
 */
class FileItem @JvmOverloads constructor(val file: File?, val desc: String? = null)
