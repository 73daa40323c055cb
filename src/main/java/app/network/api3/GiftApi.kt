/*
 * Declares the Retrofit endpoints for gifts. Each method only describes a request and returns a
 * RetrofitRequest typed with the parsed result. The catalogue and its version can each be reached
 * under two method names that send the same GET. The bag is read as a property rather than a
 * method. Sending takes a loosely typed map, which the converter serializes as the body.
 */
package app.network.api3

import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.service.result.GiftVersionResult
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.room.liveroom.data.SendGiftResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Gifts: the catalogue and its version, the user's bag, and sending.
 */
interface GiftApi {

    @GET("v1/gift/list")
    fun getGifts(): RetrofitRequest<GiftResult>

    /**
     * Same GET as getGifts.
     */
    @GET("v1/gift/list")
    fun giftList(): RetrofitRequest<GiftResult>

    @GET("v1/gift/version")
    fun getGiftVersion(): RetrofitRequest<GiftVersionResult>

    /**
     * Same GET as getGiftVersion.
     */
    @GET("v1/gift/version")
    fun giftVersion(): RetrofitRequest<GiftVersionResult>

    @get:GET("v1/gift/bag")
    val bagGifts: RetrofitRequest<DataResult<ArrayList<GiftResult.GiftData.Gift>>>

    /**
     * `{stars, giftId, count, sendType, scene, sceneId}`: takes the gift's price times count times
     * the number of stars from the sender's coins.
     */
    @POST("v1/gift/send")
    fun sendGift(@Body body: @JvmSuppressWildcards Map<String, Any?>): RetrofitRequest<SendGiftResult>
}
