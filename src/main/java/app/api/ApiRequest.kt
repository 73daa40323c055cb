/*
 * Declares the club, IM and profile endpoints as a Retrofit interface. Every call comes back as a
 * RetrofitRequest wrapping a BaseResult, or a DataResult carrying the typed answer. Reads take
 * query parameters. Writes post a RequestBody the caller has already encoded as JSON, and their
 * Content-Type header declares it as such. Paged reads take a page number and a page size, though
 * not always in the same order. create is the one builder: it asks the manager for the interface
 * on the app's API host, and the helpers in ImApi and ClubRequests all go through it.
 */
package app.api

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.service.data.ChatRoomData
import com.raltelio.im.service.data.ClubCardActionResult
import com.raltelio.im.service.data.ClubEventLogResult
import com.raltelio.im.service.data.ClubInteractionResult
import com.raltelio.im.service.data.ClubListData
import com.raltelio.im.service.data.ClubListEntity
import com.raltelio.im.service.data.ClubMembersData
import com.raltelio.im.service.data.EntertainmentList
import com.raltelio.im.service.data.EntertainmentResult
import app.model.UserTag
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.SystemNotifyResult

/**
 * The club and IM service ("api.partyapp.example/api/v1/club", "v1/im"): clubs, their members, event logs and
 * notifications. Bodies are JSON. Also the user service's profile update: the posted fields (avatar, nickname, sex,
 * invite code...) become the user's.
 */
interface ApiRequest {

    /**
     * Both headers are fixed, so the body must already be JSON; Accept asks for a JSON answer.
     * Whatever fields the body holds are what the server receives.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/user/info")
    fun setBody(@Body baseBody: RequestBody): RetrofitRequest<BaseResult>

    /** The clubs page: every club and the ones [uid] belongs to. */
    @GET("v1/club/list")
    fun queryClubList(
        @Query("uid") uid: Long,
        @Query("pageSize") pageSize: Int,
        @Query("pageNum") pageNum: Int
    ): RetrofitRequest<DataResult<ClubListData>>

    /**
     * The argument order here is pageNum then pageSize, the reverse of queryClubList. Both are
     * positional Ints, so swapping them still compiles but asks for a different page.
     */
    @GET("v1/club/search")
    fun searchClubs(
        @Query("keyword") keyword: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<ClubListData>>

    /** A club by its chat account id (the team id), with the caller's identity in it. */
    @GET("v1/club/info")
    fun getClubInfo(@Query("clubId") clubId: String): RetrofitRequest<DataResult<ClubListEntity>>

    /** {clubId, data}: data answers the club's join question. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/join")
    fun joinClub(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /** {clubId}: the owner's quit dismisses the club. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/quit")
    fun quitClub(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /** {clubId, joinMode}. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/joinSetting")
    fun joinSetting(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /** {clubId, announcement}. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/notice")
    fun editClubNotice(@Body body: RequestBody): RetrofitRequest<DataResult<String>>

    /** {clubId, pageNum, pageSize, identities[]}: the members with those identities. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/members")
    fun clubMemberList(@Body body: RequestBody): RetrofitRequest<DataResult<ClubMembersData>>

    /** {members[], operate, clubId}. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/member/operate")
    fun operateMember(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /** The club's event log (join applications, artist invitations), newest first. */
    @GET("v1/club/eventLogs")
    fun queryEventLogs(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<ClubEventLogResult>>

    /** {logId, type}: 1 approves a join application, 2 rejects it. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/handleJoin")
    fun handleJoin(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /** {logId, type, clubId}: 1 accepts an artist invitation, 2 rejects it. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/handleInviteArtist")
    fun handleInviteArtist(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /** A member's card in a club: who they are and what the caller may do to them. */
    @GET("v1/club/actorsInfo")
    fun getActorsInfo(
        @Query("uid") uid: Long,
        @Query("clubId") clubId: String
    ): RetrofitRequest<DataResult<EntertainmentList>>

    /**
     * The club-side profile of a user by uid alone, in the same EntertainmentList shape as
     * getActorsInfo but with no club given.
     */
    @GET("v1/club/userDetails")
    fun getUserDetails(@Query("uid") uid: Long): RetrofitRequest<DataResult<EntertainmentList>>

    /**
     * Takes no paging; all interaction notifications come back in one result.
     */
    @GET("v1/im/interactionNotify")
    fun getInteractionNotify(): RetrofitRequest<DataResult<ClubInteractionResult>>

    /**
     * Paged with pageNum first, then pageSize, like queryEventLogs.
     */
    @GET("v1/im/systemNotify")
    fun getSystemNotify(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<SystemNotifyResult>>

    /** The world chat rooms; the first is the square, and its uid is the official account. */
    @GET("v1/im/chatRooms")
    fun chatRoomList(): RetrofitRequest<DataResult<ArrayList<ChatRoomData>>>

    /** The caller's tag in chat rooms: its role and club. */
    @GET("v1/im/userTag")
    fun getUserTag(): RetrofitRequest<DataResult<UserTag?>>

    /** A club's entertainers that guests can order from. */
    @GET("v1/club/entertainments")
    fun getGusetEntertainmentList(
        @Query("clubId") clubId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<EntertainmentResult>>

    /** Users to invite as the club's artists, by id or nickname; status 0 not invited, 1 invited, 2 refused. */
    @GET("v1/club/actors/search")
    fun searchActors(
        @Query("clubId") clubId: String,
        @Query("keyword") keyword: String
    ): RetrofitRequest<DataResult<ClubMembersData>>

    /** {clubId, uid}: the invited user answers it from the club notifications. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/club/inviteArtist")
    fun inviteArtist(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * The companion is what lets callers write ApiRequest.create without an instance.
     */
    companion object {
        // JvmStatic lets Java call create statically. Each call asks the manager for the service
        // again.
        @JvmStatic
        fun create(manager: RetrofitManager): ApiRequest =
            manager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), ApiRequest::class.java)
    }
}
