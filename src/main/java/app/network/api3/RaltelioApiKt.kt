/*
 * Builds the home API service from the shared base URL; the two public functions below simply
 * delegate to createRaltelioApi.
 */
package app.network.api3

import app.net.RetrofitManager
import app.network.ApiConfig

internal fun RetrofitManager.createRaltelioApi(): RaltelioApi {
    return RetrofitManager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), RaltelioApi::class.java)
}

fun createHomeApi(manager: RetrofitManager): RaltelioApi = manager.createRaltelioApi()

fun RetrofitManager.homeApi(): RaltelioApi = createRaltelioApi()
