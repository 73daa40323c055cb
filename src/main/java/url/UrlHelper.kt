package url

import app.network.ApiConfig

/**
 * The address of a placeholder host and path ("api.example/api/"), as ApiConfig builds it.
 */
object UrlHelper {
    fun buildUrl(hostAndPath: String): String = ApiConfig.buildUrl(hostAndPath)
}
