package app.network

import okhttp3.OkHttpClient
import com.raltelio.framework.utils.cache.UserCache
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client of the app; every caller shares its connection pool and dispatcher.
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
                chain.proceed(
                    if (token.isEmpty()) chain.request()
                    else chain.request().newBuilder().header("accessToken", token).build()
                )
            }
            .build()
    }

    @JvmStatic
    fun create(): OkHttpClient = client
}
