package com.welnotix.xlogs.sdk.elk

import okhttp3.RequestBody

import retrofit2.http.Body as a
import retrofit2.http.Headers as k
import retrofit2.http.POST as o

import retrofit2.Call

/**
 * Every batch is posted to the root of the base URL as a JSON body.
 */
interface ElkServices {
    @k(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @o(".")
    fun elkLog(@a body: RequestBody): Call<BaseResult>
}
