/*
 * Declares the Retrofit endpoints of live rooms, order rooms, follows and PK. GET calls take their
 * arguments as query parameters. POST calls take a prebuilt OkHttp RequestBody that Retrofit sends
 * as given, so the caller chooses the fields and the media type. Results typed BaseResult carry no
 * payload type; the others wrap their payload in DataResult, and some of those payloads are
 * nullable and must be checked. Several pairs of methods send the identical request under
 * different names.
 */
package app.network.api3

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.data.LiveRoomListResult
import com.raltelio.room.av.data.RoomJoinData
import com.raltelio.room.av.data.WaiterRoomInfo
import com.raltelio.room.liveroom.data.AudienceResult
import com.raltelio.room.liveroom.data.ClubResult
import com.raltelio.room.liveroom.data.FollowResult
import com.raltelio.room.liveroom.data.MakeOrderResult
import com.raltelio.room.liveroom.data.RoomChannelData
import com.raltelio.room.liveroom.data.RoomCloseInfoResult
import com.raltelio.room.liveroom.pk.data.InviteStarData
import com.raltelio.room.liveroom.pk.data.PKContributionData
import com.raltelio.room.liveroom.pk.data.PKInfoData
import com.raltelio.room.liveroom.pk.data.PKStatusData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import unnamed.FollowListResult

/**
 * Live rooms: the room list, going live and its heartbeat, the audience, orders, follows and PK.
 * POST bodies are JSON.
 */
interface LiveRoomApi {

    /**
     * Pages through the room list with pageNum and pageSize in the query; the payload may be null.
     */
    @GET("v1/liveRoom/list")
    fun getHotRooms(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<LiveRoomListResult?>>

    /**
     * Same path and result type as RoomApi.getLiveRoomInfo.
     */
    @GET("v1/liveRoom/info")
    fun getLiveRoomInfo(@Query("roomId") roomId: Long): RetrofitRequest<DataResult<LiveRoomDataResult>>

    @POST("v1/liveRoom/joinChannel")
    fun joinChannel(@Body body: RequestBody): RetrofitRequest<DataResult<RoomChannelData>>

    /**
     * Takes no parameters and returns the same RoomChannelData as joinChannel and startLive.
     */
    @GET("v1/liveRoom/channel")
    fun roomChannel(): RetrofitRequest<DataResult<RoomChannelData>>

    @POST("v1/liveRoom/start")
    fun startLive(@Body body: RequestBody): RetrofitRequest<DataResult<RoomChannelData>>

    /**
     * Sends a POST with no body.
     */
    @POST("v1/liveRoom/stop")
    fun stopLiveRoom(): RetrofitRequest<DataResult<RoomChannelData>>

    @POST("v1/liveRoom/signal")
    fun sendSignal(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Posts to the same path as confirmHeartbeat.
     */
    @POST("v1/heartbeat/confirm")
    fun heartbeat(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Posts to a different path from heartbeat and confirmHeartbeat.
     */
    @POST("v1/heartbeat/send")
    fun sendHeartbeat(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/heartbeat/confirm")
    fun confirmHeartbeat(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/liveRoom/cover")
    fun updateCover(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/liveRoom/background")
    fun updateBackground(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Changes state through a GET, with state as the only query parameter.
     */
    @GET("v1/liveRoom/pauseScreen")
    fun pauseScreen(@Query("state") state: Int): RetrofitRequest<BaseResult>

    /**
     * Both this and getAudience page by pageNum alone, with no page size sent; the two differ only
     * in path.
     */
    @GET("v1/liveRoom/onlineAudience")
    fun getOnlineAudience(@Query("roomId") roomId: Long, @Query("pageNum") pageNum: Int): RetrofitRequest<AudienceResult>

    @GET("v1/liveRoom/audience")
    fun getAudience(@Query("roomId") roomId: Long, @Query("pageNum") pageNum: Int): RetrofitRequest<AudienceResult>

    @GET("v1/liveRoom/closeInfo")
    fun getCloseRoomInfo(): RetrofitRequest<DataResult<RoomCloseInfoResult>>

    @POST("v1/peerOrder/make")
    fun makeOrder(@Body body: RequestBody): RetrofitRequest<DataResult<MakeOrderResult>>

    @POST("v1/peerOrder/operate")
    fun roomOperate(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * The anchor's "take orders" switch: `{openOrder}`.
     */
    @POST("v1/peerOrder/openOrder")
    fun postBody(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Posts to the same path as postBody.
     */
    @POST("v1/peerOrder/openOrder")
    fun postRequest(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @GET("v1/club/artistClubs")
    fun getArtistClubs(): RetrofitRequest<DataResult<List<ClubResult>>>

    @POST("v1/liveRoom/shareTeam")
    fun shareTeam(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/game/enter")
    fun enterGame(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * The payload of a follow may be null, and so may the string payload of unfollow.
     */
    @POST("v1/follow")
    fun follow(@Body body: RequestBody): RetrofitRequest<DataResult<FollowResult?>>

    @POST("v1/unfollow")
    fun unfollow(@Body body: RequestBody): RetrofitRequest<DataResult<String?>>

    /**
     * type is sent as a query parameter alongside the paging values, and the payload may be null.
     */
    @GET("v1/follow/list")
    fun followList(
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<FollowListResult?>>

    /**
     * Takes the uid as a String, unlike the Long room ids used elsewhere.
     */
    @GET("v1/pk/search")
    fun search(@Query("uid") uid: String): RetrofitRequest<DataResult<InviteStarData>>

    @POST("v1/pk/invite")
    fun invite(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Returns the resulting PK status, whereas invite returns only a BaseResult.
     */
    @POST("v1/pk/answer")
    fun answer(@Body body: RequestBody): RetrofitRequest<DataResult<PKStatusData>>

    /**
     * Returns the same PKInfoData as getPKInfo, from a different path.
     */
    @GET("v1/pk/connectMicStatus")
    fun connectMicStatus(@Query("roomId") roomId: Long): RetrofitRequest<DataResult<PKInfoData>>

    @GET("v1/pk/info")
    fun getPKInfo(@Query("roomId") roomId: Long): RetrofitRequest<DataResult<PKInfoData>>

    @POST("v1/pk/start")
    fun startPk(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/pk/stop")
    fun stopPk(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/pk/reportStatus")
    fun reportStatus(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Keyed by pkStarId rather than roomId, and the payload is a list.
     */
    @GET("v1/pk/contribution")
    fun getPKContributionData(@Query("pkStarId") pkStarId: Long): RetrofitRequest<DataResult<List<PKContributionData>>>

    /** The members of chat room [id] who can be given a gift, in the club member list's form. */
    @GET("v1/liveRoom/chatPark/members")
    fun getChatParkMembers(@Query("id") id: Long): RetrofitRequest<DataResult<com.raltelio.im.service.data.ClubMembersData>>

    /**
     * roomId is a String here, while the live room calls take a Long.
     */
    @GET("v1/peerOrder/roomInfo")
    fun getOrderRoomInfo(@Query("roomId") roomId: String): RetrofitRequest<DataResult<WaiterRoomInfo>>

    /**
     * Returns RoomJoinData, unlike the RoomChannelData that joinChannel returns.
     */
    @POST("v1/peerOrder/join")
    fun joinOrderRoom(@Body body: RequestBody): RetrofitRequest<DataResult<RoomJoinData>>
}
