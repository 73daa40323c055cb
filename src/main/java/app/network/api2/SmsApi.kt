/*
 * Retrofit service for SMS sending and captcha generation.
 */
package app.network.api2

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SmsApi {
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/sms/send")
    fun sendSms(@Body baseBody: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Uses the same path, body type and result type as sendSms.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/sms/send")
    fun sendSmsCode(@Body baseBody: RequestBody): RetrofitRequest<BaseResult>


    /**
     * A GET without the JSON headers. Retrofit writes the Boolean into the path as "true" or
     * "false". It returns a plain Call of String rather than a RetrofitRequest.
     */
    @GET("v1/system/generateCaptcha/{isPC}")
    fun generateCaptcha(@Path("isPC") isPC: Boolean): Call<String>
}
