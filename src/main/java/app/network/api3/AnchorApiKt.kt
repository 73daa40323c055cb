package app.network.api3

import app.net.RetrofitManager
import app.network.ApiConfig

/**
 * Uses the same base URL as RaltelioApi.
 */
internal fun RetrofitManager.createAnchorApi(): AnchorApi {
    return RetrofitManager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), AnchorApi::class.java)
}
