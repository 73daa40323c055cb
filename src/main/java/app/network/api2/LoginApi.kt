/*
 * Retrofit service for login and account binding. Each method posts a caller-built RequestBody to
 * a path under v1/login/, sending JSON content and accept headers. Each returns a RetrofitRequest
 * wrapping a DataResult. The base URL comes from whoever creates the service.
 */
package app.network.api2

import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.login.bean.BindPhoneResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {

    /**
     * The only call whose payload is BindPhoneResult; it is also the only non-null payload type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/bindMobile")
    fun bindMobile(@Body baseBody: RequestBody): RetrofitRequest<DataResult<BindPhoneResult>>

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/mobile")
    fun loginMobile(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/qq")
    fun loginQq(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/weChat")
    fun loginWeChat(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>

    /**
     * Returns the same nullable LoginData payload type as the login calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/refreshToken")
    fun refreshToken(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/oneKey")
    fun loginOneKey(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>

    /**
     * Posts to bindThird but returns LoginData like the login calls, not BindPhoneResult.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/bindThird")
    fun bindThird(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>
}
