package geetestapi

import app.net.RetrofitManager
import app.network.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The captcha's first step (API1): the server's challenge for the Geetest dialog, as JSON text.
 */
interface GeetestServices {

    @GET("v1/system/generateCaptcha/{isPC}")
    fun requestApi1(@Path("isPC") isPC: Boolean): Call<String>
}

fun RetrofitManager.createGeetestServices(): GeetestServices =
    getService(ApiConfig.baseUrl("api.example/api/"), GeetestServices::class.java)
