/*
 * Declares the config read, which hands back an entry's JSON unparsed in a String Call. Also
 * declares a generic create that builds any service interface at any base URL through
 * RetrofitManager.getService.
 */
package app.api

import app.net.RetrofitManager
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The app-config service ("config.example/api/v1/apps"): a config entry of an app's group as JSON
 * text. [create] gives any service interface at a base URL.
 */
interface ApiService {

    @GET("{app}/{group}/{key}")
    fun getEffectConfig(
        @Path("app") app: String,
        @Path("group") group: String,
        @Path("key") key: String
    ): Call<String>

    companion object {
        // JvmStatic exposes create to Java as a static method; T is inferred from the Class passed
        // in.
        @JvmStatic
        fun <T> create(baseUrl: String, service: Class<T>): T = RetrofitManager.getService(baseUrl, service)
    }
}
