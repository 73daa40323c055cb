/*
 * Declares the Retrofit endpoints of multi-seat rooms. Reads (room info, seats, applications, user
 * search) are GETs with query parameters. Every seat change is a POST whose prebuilt RequestBody
 * Retrofit sends unchanged, so the field names are set by the callers. Only joining a seat returns
 * a payload; every other change replies with a bare BaseResult. Invitations, applications and
 * master requests each have an accept call and a reject call on separate paths.
 */
package app.network.api3

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.room.multiroom.data.JoinRoomData
import com.raltelio.room.multiroom.data.SearchResult
import com.raltelio.room.multiroom.data.SeatApplyListResult
import com.raltelio.room.multiroom.data.SeatsResultWrap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Multi-seat rooms: the room and its seats, applying, inviting and acting on a seat. POST bodies
 * are JSON.
 */
interface MultiRoomApi {

    /**
     * Takes the uid first and as a String. getRoomInfo below uses a different path, takes roomId
     * first and takes a Long uid, so check which form a caller needs.
     */
    @GET("v1/multiRoom/info")
    fun loadRoomInfo(@Query("uid") uid: String, @Query("roomId") roomId: Long): RetrofitRequest<DataResult<LiveRoomDataResult>>

    @GET("v1/multiRoom/userInfo")
    fun getRoomInfo(@Query("roomId") roomId: Long, @Query("uid") uid: Long): RetrofitRequest<DataResult<LiveRoomDataResult>>

    /**
     * The seats come back wrapped in SeatsResultWrap.
     */
    @GET("v1/multiRoom/seats")
    fun getSeatInfo(@Query("roomId") roomId: Long): RetrofitRequest<DataResult<SeatsResultWrap>>

    /**
     * Accepts an invitation to a seat; rejectJoinSeat is the matching refusal on its own path.
     */
    @POST("v1/multiRoom/invite/accept")
    fun acceptJoinSeat(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/invite/reject")
    fun rejectJoinSeat(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * The only seat change whose reply carries data (JoinRoomData).
     */
    @POST("v1/multiRoom/seat/join")
    fun userJoinSeat(@Body body: RequestBody): RetrofitRequest<DataResult<JoinRoomData>>

    @POST("v1/multiRoom/seat/leave")
    fun userLeaveSeat(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/turn")
    fun seatTurn(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/turnOnInvite")
    fun seatTurnOnInvite(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/layout")
    fun layout(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/type")
    fun seatType(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/name")
    fun seatName(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/close")
    fun seatClose(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/invite")
    fun seatInvite(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/masterInvite")
    fun seatMasterInvite(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * type is sent as a query value next to roomId.
     */
    @GET("v1/multiRoom/apply/list")
    fun seatApplyList(@Query("roomId") roomId: Long, @Query("type") type: Int): RetrofitRequest<DataResult<SeatApplyListResult>>

    @POST("v1/multiRoom/apply/accept")
    fun seatApplyAccept(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/apply/reject")
    fun seatApplyReject(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Withdraws the user's own application: `{roomId}`.
     */
    @POST("v1/multiRoom/apply/withdraw")
    fun post(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/seat/replace")
    fun seatReplace(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * The master accept and reject calls mirror the apply calls, each on its own path.
     */
    @POST("v1/multiRoom/master/accept")
    fun masterAccept(@Body body: RequestBody): RetrofitRequest<BaseResult>

    @POST("v1/multiRoom/master/reject")
    fun masterReject(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Applies for seat `index` of room `roomId`.
     */
    @POST("v1/multiRoom/apply")
    fun requestJoinRoom(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * keyword is sent as a query value, which Retrofit URL-encodes.
     */
    @GET("v1/multiRoom/searchUsers")
    fun searchUsers(@Query("keyword") keyword: String): RetrofitRequest<DataResult<SearchResult>>
}
