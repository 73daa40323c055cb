/*
 * load reads the stored config into flint and, when the file it names is not yet on disk,
 * downloads it on an OkHttp callback thread. getFile and isReady read the same config, so they
 * return null and false until load has run and the download has finished. The file name is derived
 * from the URL, so a new URL in the config leads to a new download, and the old file is left in
 * place.
 */
package com.raltelio.framework

import app.json.JsonParser
import app.log.Logger
import app.network.HttpClientFactory
import app.storage.AppStorage
import app.storage.StoragePaths
import com.raltelio.framework.service.result.HomeBannerInfoFlint
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The home page's animated banner: its remote config (flint key "home_banner") and the SVGA file
 * it names, downloaded once into the SVGA directory. The banner shows only when the file is there.
 */
object HomeBannerLoader {
    private const val TAG = "HomeBannerLoader"
    private const val FLINT_KEY = "home_banner"

    /**
     * Written only by load and read by every getter; null until load runs.
     */
    private var flint: HomeBannerInfoFlint? = null

    fun getFlint(): HomeBannerInfoFlint? = flint

    /**
     * The downloaded banner file; null before it has been downloaded.
     */
    fun getFile(): File? {
        val url = flint?.bannerResourceUrl
        if (url.isNullOrEmpty()) return null
        val file = fileFor(url)
        // A zero-length file counts as missing, the same as no file at all.
        return if (file.isFile && file.length() > 0) file else null
    }

    fun isReady(): Boolean = getFile() != null

    private fun fileFor(url: String): File =
        File(StoragePaths.getSvgaDir(), "home_banner_" + url.hashCode().toUInt() + ".svga")

    /**
     * Reads the banner config and downloads its file when it is not on disk yet.
     */
    fun load() {
        // The config is read from storage again on every call, so a changed config takes effect at
        // the next load.
        flint = JsonParser.fromJson(AppStorage.getString(FLINT_KEY, ""), HomeBannerInfoFlint::class.java)
        val url = flint?.bannerResourceUrl
        // Returns early when the config names no URL or the file is already present, so each URL
        // is downloaded once.
        if (url.isNullOrEmpty() || isReady()) return
        val target = fileFor(url)
        val request = Request.Builder().url(url).build()
        HttpClientFactory.create().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The failure is only logged; the download is tried again only when load is called
                // again.
                Logger.error(TAG, "banner download failed", e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body
                    // This return leaves onResponse, and use still closes the response.
                    if (!it.isSuccessful || body == null) return
                    // Writing to a side file and renaming it when done keeps a half-written
                    // download from sitting under the name getFile checks.
                    val part = File(target.path + ".part")
                    part.outputStream().use { out -> body.byteStream().copyTo(out) }
                    part.renameTo(target)
                }
            }
        })
    }
}
