package http

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The one-tap (carrier) login endpoint, on the login service's base ("api.example/api/").
 */
interface HttpCall {

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/login/oneKey")
    fun doOneLogin(@Body baseBody: RequestBody): RetrofitRequest<DataResult<LoginData?>>

    companion object {
        fun create(manager: RetrofitManager): HttpCall =
            manager.getService(ApiConfig.baseUrl("api.example/api/"), HttpCall::class.java)
    }
}
