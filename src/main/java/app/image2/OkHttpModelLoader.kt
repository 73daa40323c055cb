package app.image2

import app.network.HttpClientFactory
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import java.io.InputStream
import okhttp3.Call
import com.bumptech.glide.load.model.GlideUrl as g
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory as o
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * A simple model loader for fetching media over http/https using OkHttp.
 */
class OkHttpModelLoader(private val callFactory: Call.Factory) : ModelLoader<g, InputStream> {
    /**
     * Width, height and options are ignored; every request gets a new fetcher sharing callFactory.
     */
    override fun buildLoadData(model: g, i: Int, i1: Int, options: com.bumptech.glide.load.Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(callFactory, model))
    }

    /**
     * Every g model is accepted.
     */
    override fun handles(model: g): Boolean  {
        return true
    }

    /**
     * The default client is only created when a ClientFactory is built without an argument; !!
     * throws if it is still null.
     */
    class ClientFactory(private val client: Call.Factory = defaultClient!!) : o<g, InputStream> {

        companion object {
            @Volatile
            private var internalClient: Call.Factory? = null

            private val defaultClient: Call.Factory?
                get() {
                    // Double-checked locking with @Volatile means create() runs once across
                    // threads unless it returns null.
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

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<g, InputStream> {
            return OkHttpModelLoader(client)
        }

        /**
         * Nothing is released here; the client stays shared.
         */
        override fun teardown() { }
    }

}
