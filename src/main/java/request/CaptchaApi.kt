package request

import app.net.RetrofitManager
import app.network.ApiConfig
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.login.bean.GeeTestResult
import retrofit2.http.GET

/**
 * The captcha's first step for the legacy (bind) captcha: {success, challenge, gt}.
 */
interface CaptchaApi {

    @GET("v1/system/generateCaptcha/false")
    fun generateCaptcha(): RetrofitRequest<GeeTestResult>

    companion object {
        fun create(manager: RetrofitManager): RetrofitRequest<GeeTestResult> =
            manager.getService(ApiConfig.baseUrl("api.example/api/"), CaptchaApi::class.java)
                .generateCaptcha()
    }
}
