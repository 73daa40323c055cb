/*
 * Builds the user service through ApiFactory from a RetrofitManager, either as a plain function or
 * as an extension on the manager.
 */
package app.network.api2

import app.net.RetrofitManager

/**
 * The user service, as the home module names it.
 */
fun createUserApi(manager: RetrofitManager): UserApi = ApiFactory.create(manager)

fun RetrofitManager.userApi(): UserApi = ApiFactory.create(this)
