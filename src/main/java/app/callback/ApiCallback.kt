package app.callback

import retrofit2.Callback

/**
 * Callback of a plain Retrofit Call (a response, or the failure that prevented one).
 */
typealias ApiCallback<T> = Callback<T>
