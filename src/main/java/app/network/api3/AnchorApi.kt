/*
 * Declares Retrofit endpoints for the anchor application flow: auth status, broker search,
 * entering or restarting an application, real-name verification, rate handling and SMS sending.
 * Each method returns a RetrofitRequest wrapping either BaseResult or a typed result. Paths
 * resolve against the base URL chosen in createAnchorApi, and the JSON bodies are built by the
 * callers.
 */
package app.network.api3

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.home.result.Broker
import com.raltelio.home.result.RealNameResult
import com.raltelio.home.result.WaiterApplyStatus
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AnchorApi {

    /**
     * 认证状态
     */
    @GET("v1/anchor/authStatus")
    fun getAuthStatus(): RetrofitRequest<DataResult<WaiterApplyStatus>>

    /**
     * Broker search is paged: keywords, pageNum and pageSize all go as query parameters, and the
     * list comes back inside DataResult.
     */
    @GET("v1/broker/list")
    fun getBrokerList(
        @Query("keywords") keywords: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<ArrayList<Broker>>>

    /**
     * 进入申请流程
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST("v1/anchor/enterApply")
    fun enterApply(@Body body: RequestBody): RetrofitRequest<BaseResult>

    //重新申请
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST("v1/anchor/reapply")
    fun reapply(): RetrofitRequest<BaseResult>

    /**
     * 实名认证结果
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST("v1/anchor/realNameResult")
    fun realNameResult(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * 提价实名认证相关信息
     */
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    /**
     * Unlike the other POSTs here, the response is parsed as RealNameResult rather than
     * BaseResult.
     */
    @POST("v1/anchor/submitInfo")
    fun submitInfo(@Body body: RequestBody): RetrofitRequest<RealNameResult>

    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST("v1/anchor/dealRate")
    fun dealRate(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    /**
     * SMS sending sits under v1/sms rather than the v1/anchor prefix, yet shares this interface's
     * base URL.
     */
    @POST("v1/sms/send")
    fun sendSms(@Body body: RequestBody): RetrofitRequest<BaseResult>
}
