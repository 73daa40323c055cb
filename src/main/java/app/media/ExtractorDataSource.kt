/*
 * Contract for a byte source that feeds an Android MediaExtractor, with open, prepare and close
 * lifecycle calls plus offset reads and skips.
 */
package app.media

import android.media.MediaExtractor
import java.io.FileNotFoundException
import java.io.IOException

interface ExtractorDataSource {

    @Throws(FileNotFoundException::class)
    fun open()

    @Throws(IOException::class)
    fun prepare()

    @Throws(IOException::class)
    fun setExtractor(extractor: MediaExtractor)

    fun close()

    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, limit: Int): Int

    @Throws(IOException::class)
    fun skip(byteCount: Long)
}
