// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
// Reads an SVGA file (format 2: zlib-deflated protobuf MovieEntity; format 1: zip with movie.spec JSON) for its
// view box, frame rate and frame count, off the main thread, and reports on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.entities.SVGARect
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

class SVGAParser(context: Context?) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    private var context: Context? = context?.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val assets = context?.assets
        if (assets == null) {
            mainHandler.post { callback?.onError() }
            return
        }
        executor.execute {
            val entity = try {
                assets.open(name).use { parse(it.readBytes()) }
            } catch (e: Exception) {
                null
            }
            report(entity, callback)
        }
    }

    /**
     * cacheKey is ignored in this stub, so each call reads and parses the file again; in
     * SVGAPlayer it keys the cache that SVGACache sets up.
     */
    @JvmOverloads
    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCompletion?, closeInputStream: Boolean = false) {
        executor.execute {
            val entity = try {
                parse(inputStream.readBytes())
            } catch (e: Exception) {
                null
            } finally {
                if (closeInputStream) {
                    inputStream.close()
                }
            }
            report(entity, callback)
        }
    }

    private fun report(entity: SVGAVideoEntity?, callback: ParseCompletion?) {
        mainHandler.post {
            if (entity != null) callback?.onComplete(entity) else callback?.onError()
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private var parser: SVGAParser? = null

        @JvmStatic
        fun shareParser(): SVGAParser = parser ?: SVGAParser(null).also { parser = it }

        /**
         * Only the view box, frame rate and frame count are read here; SVGAPlayer also decodes the
         * file's images, sprites and audio into the entity, and this stub keeps none of them.
         */
        internal fun parse(bytes: ByteArray): SVGAVideoEntity {
            return if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                parseZip(bytes)
            } else {
                parseMovie(inflate(bytes))
            }
        }

        private fun inflate(bytes: ByteArray): ByteArray {
            val inflater = Inflater()
            inflater.setInput(bytes)
            val out = java.io.ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (!inflater.finished()) {
                val count = inflater.inflate(buffer)
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw IllegalArgumentException("not an SVGA file")
                }
                out.write(buffer, 0, count)
            }
            inflater.end()
            return out.toByteArray()
        }

        private fun parseZip(bytes: ByteArray): SVGAVideoEntity {
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    if (entry.name == "movie.binary") {
                        return parseMovie(zip.readBytes())
                    }
                    if (entry.name == "movie.spec") {
                        val movie = JSONObject(String(zip.readBytes())).getJSONObject("movie")
                        val viewBox = movie.getJSONObject("viewBox")
                        return SVGAVideoEntity(
                            SVGARect(0.0, 0.0, viewBox.optDouble("width", 0.0), viewBox.optDouble("height", 0.0)),
                            movie.optInt("fps", 20), movie.optInt("frames", 0))
                    }
                }
            }
            throw IllegalArgumentException("no movie in the SVGA file")
        }

        /** MovieEntity: field 2 is MovieParams (1 viewBoxWidth float, 2 viewBoxHeight float, 3 fps, 4 frames). */
        private fun parseMovie(bytes: ByteArray): SVGAVideoEntity {
            var width = 0.0
            var height = 0.0
            var fps = 20
            var frames = 0
            val movie = ProtoReader(bytes, 0, bytes.size)
            var sawParams = false
            while (movie.hasMore()) {
                val key = movie.varint().toInt()
                if (key ushr 3 == 2 && key and 7 == 2) {
                    val length = movie.varint().toInt()
                    val params = ProtoReader(bytes, movie.position, movie.position + length)
                    while (params.hasMore()) {
                        val paramKey = params.varint().toInt()
                        when (paramKey ushr 3) {
                            1 -> width = params.value(paramKey).let { java.lang.Float.intBitsToFloat(it.toInt()).toDouble() }
                            2 -> height = params.value(paramKey).let { java.lang.Float.intBitsToFloat(it.toInt()).toDouble() }
                            3 -> fps = params.value(paramKey).toInt()
                            4 -> frames = params.value(paramKey).toInt()
                            else -> params.value(paramKey)
                        }
                    }
                    movie.position += length
                    sawParams = true
                } else {
                    movie.value(key)
                }
            }
            if (!sawParams) throw IllegalArgumentException("no movie params in the SVGA file")
            return SVGAVideoEntity(SVGARect(0.0, 0.0, width, height), fps, frames)
        }
    }

    private class ProtoReader(val bytes: ByteArray, var position: Int, val end: Int) {
        fun hasMore() = position < end

        fun varint(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                val b = bytes[position++].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
        }

        /** Reads (or skips) the value of a field with this key; fixed32 values come back as their bits. */
        fun value(key: Int): Long = when (key and 7) {
            0 -> varint()
            1 -> ByteBuffer.wrap(bytes, position, 8).order(ByteOrder.LITTLE_ENDIAN).long.also { position += 8 }
            2 -> varint().toInt().let { position += it; 0L }
            5 -> ByteBuffer.wrap(bytes, position, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong().also { position += 4 }
            else -> throw IllegalArgumentException("bad field in the SVGA file")
        }
    }
}
