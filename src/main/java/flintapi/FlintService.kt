/*
 * Status calls return a RetrofitRequest, which ResponseConverterFactory adapts. Config calls
 * return a raw Call<String>, which gets the body text through the String converter, so callers
 * parse the arbitrary key set themselves.
 */
package flintapi

import com.google.gson.annotations.SerializedName
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The remote config service ("flint.example/api/v1/apps"): a state number that changes whenever
 * an app's configs change, and the configs themselves as one JSON object of key -> value.
 * [names] is a comma-separated list of config groups.
 */
interface FlintService {

    @GET("{app}/status")
    fun getConfigStatus(@Path("app") app: String, @Query("names") names: String): RetrofitRequest<FlintState>

    @GET("{app}/configs")
    fun getConfigData(@Path("app") app: String, @Query("names") names: String): Call<String>
}

/**
 * The field is null when the reply has no "state".
 */
class FlintState : BaseResult() {
    @SerializedName("state")
    var state: Int? = null
}
