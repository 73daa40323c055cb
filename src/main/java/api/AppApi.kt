/*
 * Reads one setting of one app on one platform, with app, platform and key filling the three path
 * segments.
 */
package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The app service ("service.example/api/v1/apps"): a setting of an app on a platform as JSON text,
 * e.g. the update info under ("party", "android", "party_update_version").
 */
interface AppApi {

    /**
     * The body comes back unparsed as a String; the caller runs the Call and parses the JSON
     * itself.
     */
    @GET("{app}/{platform}/{key}")
    fun withParams(
        @Path("app") app: String,
        @Path("platform") platform: String,
        @Path("key") key: String
    ): Call<String>
}
