/*
 * Declares the login flow's Retrofit call for user info and builds that service on the manager for
 * the configured API host.
 */
package app.login

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import retrofit2.http.GET

/**
 * What the login flow asks of the user service: the logged-in user's info, read after each login
 * to decide between the main screen, the profile screen and binding a phone.
 */
interface LoginService {

    /**
     * A relative path, resolved against the base URL given in create.
     */
    @GET("v1/user/info")
    fun startGetUserInfo(): RetrofitRequest<DataResult<UserInfo>>
}

object LoginServiceFactory {
    /**
     * The base URL comes from ApiConfig.baseUrl at call time, so it follows the server override or
     * the current environment prefix.
     */
    @JvmStatic
    fun create(manager: RetrofitManager): LoginService =
        manager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), LoginService::class.java)
}
