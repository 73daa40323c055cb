package app.api

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The user service's profile update: the posted fields (avatar, nickname, sex, invite code...)
 * become the user's.
 */
interface ApiRequest {

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/user/info")
    fun setBody(@Body baseBody: RequestBody): RetrofitRequest<BaseResult>

    companion object {
        fun create(manager: RetrofitManager): ApiRequest =
            manager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), ApiRequest::class.java)
    }
}
