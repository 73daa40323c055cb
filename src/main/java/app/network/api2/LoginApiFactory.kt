/*
 * Builds the login service on the main API host; createLoginApi is an alias of create.
 */
package app.network.api2

import app.net.RetrofitManager
import app.network.ApiConfig

/**
 * The login service of the app's Retrofit manager (on "api.example/api/").
 */
object LoginApiFactory {
    @JvmStatic
    fun create(manager: RetrofitManager): LoginApi =
        manager.getService(ApiConfig.baseUrl("api.example/api/"), LoginApi::class.java)

    @JvmStatic
    fun createLoginApi(manager: RetrofitManager): LoginApi = create(manager)
}
