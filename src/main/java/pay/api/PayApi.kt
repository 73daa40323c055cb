/*
 * Declares the Retrofit endpoints of the payment service: fetching cashier options, creating and
 * paying peer orders, and reading the coin balance. Each call returns a RetrofitRequest wrapper
 * instead of the plain result. The two POST calls take a prebuilt request body and send JSON
 * content-type and accept headers.
 */
package pay.api

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.pay.result.CashiersResult
import com.raltelio.pay.result.OrderResult
import com.raltelio.pay.result.PayResult
import com.raltelio.pay.result.RemainCoinResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PayApi {

    /**
     * 获取收银台
     */
    @GET("v1/peerOrder/order/cashiers")
    fun getCashiers(@Query("platform") platform: String, @Query("browser") browser: String): RetrofitRequest<CashiersResult>

    /**
     * 创建订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/peerOrder/order/create")
    fun createOrder(@Body body: RequestBody): RetrofitRequest<DataResult<OrderResult>>


    /**
     * 支付订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/peerOrder/order/pay")
    fun payOrder(@Body body: RequestBody): RetrofitRequest<PayResult>

    /**
     * 获取用户余额
     */
    @GET("v1/asset/coin")
    fun getRemainCoin(): RetrofitRequest<DataResult<RemainCoinResult>>

}
