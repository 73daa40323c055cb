/*
 * Declares Retrofit endpoints for the home screens: search, game panels, banners, notices, union
 * and playmate lists, invite and personal info, youth reports and live rooms. Most responses come
 * wrapped in DataResult, but a few map straight to their own result types, so the shape each
 * caller reads depends on the method. Services are built by createRaltelioApi and every call
 * returns a RetrofitRequest.
 */
package app.network.api3

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.home.result.BannerDetail
import com.raltelio.home.result.CommonNoticeResult
import com.raltelio.home.result.CommonNoticeResultItem
import com.raltelio.home.result.GameStatusResult
import com.raltelio.home.result.HomeSearchResult
import com.raltelio.home.result.HotGameResult
import com.raltelio.home.result.HotMoreGameResult
import com.raltelio.home.result.InviteCodeStatusResult
import com.raltelio.home.result.PersonInfoResult
import com.raltelio.home.result.PlayMateResult
import com.raltelio.home.result.TeamHomeResult
import com.raltelio.home.result.UserReportResult
import com.raltelio.live.data.LiveRoomListResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths are relative to the base URL given in createRaltelioApi, which must end with a slash for
 * them to resolve.
 */
interface RaltelioApi {
    //找搭子
    @GET("v1/find/list")
    fun getFindList(@Query("condition") condition: String): RetrofitRequest<DataResult<HomeSearchResult>>

    /**
     *  scene：场景
     */
    @GET("v1/game/panel")
    fun getGamePanel(@Query("scene") scene: Int): RetrofitRequest<HotGameResult>

    /**
     * 老板上场
     */
    @POST("v1/peerChat/boss/accost")
    fun postBossAccost(@Body params: MutableMap<String, String>): RetrofitRequest<BaseResult>

    @GET("v1/activity/banners")
    fun getActivityBanners(): RetrofitRequest<DataResult<List<BannerDetail>>>

    /**
     * A Kotlin caller that omits the arguments sends pageNum 0 and pageSize 100; the
     * form-urlencoded header is sent even though the data travels only as query parameters.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("v1/youth/userReportList")
    fun userReportList(
        @Query("pageNum") pageNum: Int = 0,
        @Query("pageSize") pageSize: Int = 100
    ): RetrofitRequest<DataResult<UserReportResult>>

    /**
     * bizType selects which record comes back; the result is a single CommonNoticeResultItem,
     * unlike getCommonNotice below, which returns the whole CommonNoticeResult.
     */
    @GET("v1/common/find")
    fun getCommonFind(@Query("bizType") bizType: Int): RetrofitRequest<DataResult<CommonNoticeResultItem>>

    @GET("v1/activity/game/match/status")
    fun getStatus(): RetrofitRequest<DataResult<GameStatusResult>>

    /**
     * 工会列表
     */
    @GET("v1/team/home/list")
    fun getTeamHomeList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<TeamHomeResult>

    @GET("v1/common/notice")
    fun getCommonNotice(): RetrofitRequest<DataResult<CommonNoticeResult>>

    /**
     * Returns PlayMateResult directly, with no DataResult wrapper, like getTeamHomeList above.
     */
    @GET("v1/home/playMates")
    fun getPlayMates(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<PlayMateResult>


    @GET("v1/user/inviteCodeStatus")
    fun getInviteCodeStatus(): RetrofitRequest<DataResult<InviteCodeStatusResult>>

    @GET("v1/user/personalInfo")
    fun getPersonalInfo(@Query("uid") uid: Long): RetrofitRequest<DataResult<PersonInfoResult>>

    /**
     * Same path as the GET above: the GET reads a user's info by uid, while this POST sends a JSON
     * body to the same resource.
     */
    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json")
    @POST("v1/user/personalInfo")
    fun postPersonalInfo(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * 获取更多力荐
     */
    @GET("v1/home/moreGames")
    fun getMoreGames(): RetrofitRequest<HotMoreGameResult>

    /**
     * Paged like the other lists, with the live-room data inside DataResult.
     */
    @GET("v1/liveRoom/list")
    fun getLiveRoomList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): RetrofitRequest<DataResult<LiveRoomListResult>>

}
