package request

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult

/**
 * Requests whose answers are handed to the main thread; a RetrofitRequest already answers there.
 */
object RxUtils {
    fun <T : BaseResult> applySchedulers(request: RetrofitRequest<T>): RetrofitRequest<T> = request
}
