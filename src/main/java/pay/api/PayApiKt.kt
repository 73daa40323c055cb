/*
 * Builds the PayApi service through RetrofitManager, with a base URL that ApiConfig composes from
 * a fixed path.
 */
package pay.api

import app.net.RetrofitManager
import app.network.ApiConfig

fun RetrofitManager.createPayApi() : PayApi  {
    val domain = ApiConfig.buildUrl("api.example/api/")
    return getService(domain, PayApi::class.java)
}
