/*
 * Gathers the club reads and the chat-room and airdrop calls. clubInfo, getClubDetails and
 * queryClub are three names for the same getClubInfo request, and searchClubs passes its paging
 * through in the same order. The extensions build services from a RetrofitManager: ClubRequests()
 * gives a fresh ApiRequest, and giftFallApi gives the airdrop interface on the app's API host.
 */
package app.api

import app.model.UserTag
import app.net.RetrofitManager
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.service.data.ChatRoomData
import com.raltelio.im.service.data.ClubListData
import com.raltelio.im.service.data.ClubListEntity
import com.raltelio.imui.data.GiftFallResult
import com.raltelio.imui.data.AirDropData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The club reads the club screens share: each asks [ApiRequest] for the club by its chat account id. */
object ClubRequests {
    /**
     * All three aliases send the same request, so for one clubId their answers match.
     */
    fun clubInfo(api: ApiRequest, clubId: String): RetrofitRequest<DataResult<ClubListEntity>> = api.getClubInfo(clubId)

    fun getClubDetails(api: ApiRequest, clubId: String): RetrofitRequest<DataResult<ClubListEntity>> =
        api.getClubInfo(clubId)

    fun queryClub(api: ApiRequest, clubId: String): RetrofitRequest<DataResult<ClubListEntity>> = api.getClubInfo(clubId)

    fun searchClubs(api: ApiRequest, keyword: String, pageNum: Int, pageSize: Int): RetrofitRequest<DataResult<ClubListData>> =
        api.searchClubs(keyword, pageNum, pageSize)
}

/**
 * Named like the object but an extension function; it returns an ApiRequest, not ClubRequests.
 */
fun RetrofitManager.ClubRequests(): ApiRequest = ApiRequest.create(this)

/**
 * Plain aliases of the ApiRequest calls, so callers can use either name.
 */
fun ApiRequest.fetchChatRooms(): RetrofitRequest<DataResult<ArrayList<ChatRoomData>>> = chatRoomList()

fun ApiRequest.fetchUserTag(): RetrofitRequest<DataResult<UserTag?>> = getUserTag()

/** Gift airdrops in a chat: the ones waiting in it, and grabbing one ({airdropLogId}). */
interface GiftFallApi {
    @GET("v1/im/airdrops")
    fun getGiftFallList(@Query("chatId") chatId: String): RetrofitRequest<DataResult<AirDropData>>

    // The JSON body carries the airdrop log id to grab, and the answer comes back as a
    // GiftFallResult.
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/im/airdrop/grab")
    fun callGiftFall(@Body body: RequestBody): RetrofitRequest<DataResult<GiftFallResult>>
}

fun RetrofitManager.giftFallApi(): GiftFallApi =
    getService(app.network.ApiConfig.baseUrl("api.partyapp.example/api/"), GiftFallApi::class.java)
