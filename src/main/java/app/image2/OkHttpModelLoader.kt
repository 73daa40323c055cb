/*
 * Lets Glide fetch GlideUrl models over the network through an OkHttp Call.Factory. ClientFactory
 * creates a new loader on each build call, and all of them share one client. Each load pairs the
 * url, used as the cache key, with an OkHttpStreamFetcher that performs the request.
 */
package app.image2

import app.network.HttpClientFactory
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import java.io.InputStream
import okhttp3.Call
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * A simple model loader for fetching media over http/https using OkHttp.
 */
class OkHttpModelLoader(private val callFactory: Call.Factory) : ModelLoader<GlideUrl, InputStream> {
    /**
     * width, height and options are ignored. The model itself serves as the LoadData source key.
     */
    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: com.bumptech.glide.load.Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(callFactory, model))
    }

    /**
     * Every GlideUrl model is accepted.
     */
    override fun handles(model: GlideUrl): Boolean  {
        return true
    }

    /**
     * Without an explicit client, the default argument takes the shared client, which is created
     * on first use.
     */
    class ClientFactory(private val client: Call.Factory = defaultClient!!) : ModelLoaderFactory<GlideUrl, InputStream> {

        companion object {
            @Volatile
            private var internalClient: Call.Factory? = null

            private val defaultClient: Call.Factory?
                get() {
                    // Double-checked locking: once a client is set, the @Volatile read skips the
                    // lock. The second check inside synchronized stops two threads from both
                    // creating a client.
                    if (internalClient == null) {
                        synchronized(ClientFactory::class.java) {
                            if (internalClient == null) {
                                internalClient = HttpClientFactory.create()
                            }
                        }
                    }
                    return internalClient
                }
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpModelLoader(client)
        }

        /**
         * Nothing is released here, so the shared client stays available to later build calls.
         */
        override fun teardown() { }
    }

}
