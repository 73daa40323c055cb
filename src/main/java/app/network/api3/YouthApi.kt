/*
 * Declares Retrofit endpoints for youth mode: switching the mode, setting its password or using
 * the forgot-password call, and filing reports. The POSTs send JSON bodies built by the caller,
 * and every call returns a RetrofitRequest of BaseResult.
 */
package app.network.api3

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST

interface YouthApi {

    /**
     * 更改青少年模式
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST("v1/youth/status")
    fun postYouthStatus(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * 青少年设置密码
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    /**
     * Shares its path with the DELETE below, which takes no body; only the HTTP method separates
     * setting a password from the forgot-password call.
     */
    @POST("v1/youth/password")
    fun postYouthPassword(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * 青少年忘记密码
     */
    @DELETE("v1/youth/password")
    fun deleteYouthPassword(): RetrofitRequest<BaseResult>

    /**
     * 青少年举报
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST("v1/youth/report")
    fun postYouthReport(@Body body: RequestBody): RetrofitRequest<BaseResult>

}
