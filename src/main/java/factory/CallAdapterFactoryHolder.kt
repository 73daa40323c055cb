/*
 * get always returns null, which tells Retrofit to try the next factory, so every return type
 * passes on. create always gives the same object.
 */
package factory

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The call adapter placed before the RetrofitRequest one: methods returning Call<T> are left to
 * Retrofit's built-in adapter, so it adapts no type itself.
 */
object CallAdapterFactoryHolder {

    private object PlainCallFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
    }

    @JvmStatic
    fun create(): CallAdapter.Factory = PlainCallFactory
}
