package callback

import retrofit2.Callback

/**
 * Callback of a plain Retrofit Call (a response, or the failure that prevented one).
 */
typealias ResponseCallback<T> = Callback<T>
