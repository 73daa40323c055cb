package request

import app.net.RetrofitManager
import app.network.ApiConfig

/**
 * Builds a service from the host and interface that its companion names.
 */
object RequestHelper {

    interface Api<T> {
        val host: String
        val service: Class<T>
    }

    fun <T> create(api: Api<T>): T = RetrofitManager.getService(ApiConfig.baseUrl(api.host), api.service)
}
