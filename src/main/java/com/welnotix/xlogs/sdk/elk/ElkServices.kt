/*
 * Declares the one Retrofit call that posts the JSON body straight to the base URL and returns
 * BaseResult.
 */
package com.welnotix.xlogs.sdk.elk

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import retrofit2.Call

interface ElkServices {
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @POST(".")
    fun elkLog(@Body body: RequestBody): Call<BaseResult>
}
