/*
 * Builds the login service through LoginApiFactory from the given manager.
 */
package app.token

import app.net.RetrofitManager
import app.network.api2.LoginApi
import app.network.api2.LoginApiFactory

/**
 * The login service, for its refreshToken call (session restore).
 */
object TokenServiceFactory {
    @JvmStatic
    fun create(manager: RetrofitManager): LoginApi = LoginApiFactory.create(manager)
}
