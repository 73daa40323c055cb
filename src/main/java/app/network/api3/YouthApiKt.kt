/*
 * Builds YouthApi against the same base URL string used by the other api3 services.
 */
package app.network.api3

import app.net.RetrofitManager
import app.network.ApiConfig

internal fun RetrofitManager.createYouthApi(): YouthApi {
    return RetrofitManager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), YouthApi::class.java)
}
