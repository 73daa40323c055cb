/*
 * Retrofit calls get for each service method's return type. It answers only for RetrofitRequest,
 * using the type argument as the body type; for any other type it returns null so other factories
 * can try. create is the only way to get an instance.
 */
package converter

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets API methods return RetrofitRequest<T>: the call is attached to a new request that knows its
 * response type (so failure bodies can be parsed into the same type).
 */
class ResponseConverterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create(): ResponseConverterFactory = ResponseConverterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != RetrofitRequest::class.java) return null
        // For example, RetrofitRequest<FlintState> gives FlintState. A raw RetrofitRequest without
        // a type argument fails this cast.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        // The BaseResult type argument only satisfies the compiler; the body type actually used is
        // responseType.
        return RequestAdapter<BaseResult>(responseType)
    }

    private class RequestAdapter<T : BaseResult>(private val responseType: Type) : CallAdapter<T, RetrofitRequest<T>> {
        /**
         * Retrofit picks the body converter from this type.
         */
        override fun responseType(): Type = responseType

        /**
         * Every call gets a new RetrofitRequest.
         */
        override fun adapt(call: Call<T>): RetrofitRequest<T> =
            RetrofitRequest<T>().attachCall(call).setResponseType(responseType)
    }
}
