/*
 * Both helpers build a fresh ApiRequest from the given manager through ApiRequest.create.
 */
package api

import app.api.ApiRequest
import app.net.RetrofitManager

/** The club and IM service, for the screens that reach it through the manager. */
fun RetrofitManager.imApi(): ApiRequest = ApiRequest.create(this)

fun imService(manager: RetrofitManager): ApiRequest = ApiRequest.create(manager)
