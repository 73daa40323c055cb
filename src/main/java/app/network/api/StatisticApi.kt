/*
 * Retrofit endpoint for the multi-room live statistics, plus a factory that builds it on the API
 * host.
 */
package app.network.api

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.room.multiroom.data.StatisticResult
import retrofit2.http.GET

/**
 * The statistics of the anchor's current (or last) multi-person live.
 */
interface StatisticApi {

    /**
     * A relative path, resolved against the base URL given in getStatisticRequest.
     */
    @GET("v1/multiRoom/statistic")
    fun request(): RetrofitRequest<DataResult<StatisticResult>>
}

/**
 * The base URL is resolved through ApiConfig.baseUrl at call time.
 */
fun getStatisticRequest(manager: RetrofitManager): StatisticApi =
    RetrofitManager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), StatisticApi::class.java)
