package api

import app.net.RetrofitManager
import app.network.api2.LoginApi
import app.network.api2.LoginApiFactory

/**
 * The login service of the app's Retrofit manager.
 */
fun RetrofitManager.loginApi(): LoginApi = LoginApiFactory.create(this)
