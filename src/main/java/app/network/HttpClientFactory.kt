/*
 * Lazily builds one OkHttpClient on the first create call, with 15-second connect, read and write
 * timeouts and two application interceptors. The first interceptor adds the token header. The
 * second runs after it and passes the chain to DataCollector.trace, so it sees the request with
 * the header already added.
 */
package app.network

import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.network.okhttp.DataCollector
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client of the app; every caller shares its connection pool and dispatcher.
 * Once signed in, each request carries the user's access token in the "accessToken" header.
 */
object HttpClientFactory {
    private const val TIMEOUT_SECONDS = 15L

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = UserCache.accessToken
                val request = chain.request()
                // An empty token, or an accessToken header the caller already set, leaves the
                // request unchanged.
                chain.proceed(
                    if (token.isEmpty() || request.header("accessToken") != null) request
                    else request.newBuilder().header("accessToken", token).build()
                )
            }
            .addInterceptor { chain -> DataCollector.trace(chain) }
            .build()
    }

    @JvmStatic
    fun create(): OkHttpClient = client
}
