/*
 * Retrofit declarations for the user profile endpoints. Each method returns a RetrofitRequest that
 * wraps a DataResult or BaseResult, which the caller executes.
 */
package app.network.api2

import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * User profiles: the signed-in user's, another user's by id, several at once (a JSON array of ids)
 * and the signed-in user's youth-mode state. Paths are relative to "api.partyapp.example/api/".
 */
interface UserApi {

    @GET("v1/user/info")
    fun getUserInfo(): RetrofitRequest<DataResult<UserInfo>>

    /**
     * Same path as the no-argument form; the uid query parameter selects another user.
     */
    @GET("v1/user/info")
    fun getUserInfo(@Query("uid") userId: Long): RetrofitRequest<DataResult<UserInfo>>

    /**
     * The caller builds the JSON array of ids as a RequestBody, and Retrofit sends it unchanged
     * with these headers.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/user/batchInfo")
    fun getUserBatchInfo(@Body userIds: RequestBody): RetrofitRequest<DataResult<List<UserInfo>>>

    /**
     * Binds the inviter whose code this is; a code already bound, the user's own or unknown is refused.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/user/inviteCode")
    fun bindInviteCode(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Returns the youth-mode state as the nested UserInfo.YoungthMode type.
     */
    @GET("v1/youth/status")
    fun youngthStatus(): RetrofitRequest<DataResult<UserInfo.YoungthMode>>
}
