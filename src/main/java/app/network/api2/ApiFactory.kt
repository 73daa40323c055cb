package app.network.api2

import app.net.RetrofitManager
import app.network.ApiConfig

/**
 * API 工厂 短信模块接口
 */
fun RetrofitManager.createSmsApi(): SmsApi {
    // Sms calls resolve against the api.example/api/ base passed to ApiConfig.baseUrl.
    return getService(
        ApiConfig.baseUrl("api.example/api/"),
        SmsApi::class.java
    )
}

/**
 * The user and SMS services of the app's Retrofit manager.
 */
object ApiFactory {
    @JvmStatic
    fun create(manager: RetrofitManager): UserApi =
        manager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), UserApi::class.java)

    @JvmStatic
    fun createSmsApi(manager: RetrofitManager): SmsApi = manager.createSmsApi()
}
