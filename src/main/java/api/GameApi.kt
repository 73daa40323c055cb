/*
 * Declares the game endpoints and builds them on the app's API host. RetrofitManager.gameApi and
 * its alias getGameApi each ask RetrofitManager.getService for the interface on every call.
 */
package api

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.service.result.GameInfoResultWrap
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.room.liveroom.data.ThirdGameInfo
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Games: the game list (all games, or those of one scene type) and the launch info of a
 * third-party game.
 */
interface GameApi {

    @GET("v1/game/list")
    fun getGameList(): RetrofitRequest<GameInfoResultWrap>

    /**
     * Same path as the overload above; adding the type query narrows the list to one scene type.
     */
    @GET("v1/game/list")
    fun getGameList(@Query("type") type: Int): RetrofitRequest<GameInfoResultWrap>

    /**
     * Every map entry becomes one query parameter. JvmSuppressWildcards keeps the map's value type
     * free of a wildcard in the signature Retrofit inspects.
     */
    @GET("v1/game/thirdInfo")
    fun getThirdGameInfo(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): RetrofitRequest<DataResult<ThirdGameInfo>>
}

fun RetrofitManager.gameApi(): GameApi =
    RetrofitManager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), GameApi::class.java)

/**
 * Alias of gameApi for callers using the getter form.
 */
fun RetrofitManager.getGameApi(): GameApi = gameApi()
