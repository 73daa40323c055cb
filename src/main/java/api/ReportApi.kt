/*
 * Posts user reports. The companion tells RequestHelper which host and which interface to build,
 * so callers never name either.
 */
package api

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import okhttp3.RequestBody
import request.RequestHelper
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reporting a user: the target's id and the index of the reason chosen.
 */
interface ReportApi {

    /**
     * The body is posted exactly as the caller encoded it.
     */
    @POST("v1/user/report")
    fun send(@Body body: RequestBody): RetrofitRequest<BaseResult>

    /**
     * Implementing RequestHelper.Api on the companion lets ReportApi itself be passed where a host
     * and service are needed.
     */
    companion object : RequestHelper.Api<ReportApi> {
        override val host = "api.partyapp.example/api/"
        override val service = ReportApi::class.java
    }
}
