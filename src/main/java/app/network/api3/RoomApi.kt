/*
 * Declares the Retrofit endpoints for a room's info and for starting and cancelling random 1v1
 * matching. The matching calls take a map that the configured converter serializes as the body, so
 * the caller supplies the keys and values.
 */
package app.network.api3

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.live.base.LiveRoomDataResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A room's own info, and random matching for 1v1 calls.
 */
interface RoomApi {

    /**
     * What a minute of a matched call costs.
     */
    data class MatchPriceResult(val price: Int? = null)

    /**
     * Same path and result as LiveRoomApi.getLiveRoomInfo.
     */
    @GET("v1/liveRoom/info")
    fun getLiveRoomInfo(@Query("roomId") roomId: Long): RetrofitRequest<DataResult<LiveRoomDataResult>>

    @POST("v1/match/start")
    fun startMatching(@Body body: @JvmSuppressWildcards Map<String, Any>): RetrofitRequest<DataResult<MatchPriceResult>>

    @POST("v1/match/cancel")
    fun cancelMatching(@Body body: @JvmSuppressWildcards Map<String, Any>): RetrofitRequest<BaseResult>
}
