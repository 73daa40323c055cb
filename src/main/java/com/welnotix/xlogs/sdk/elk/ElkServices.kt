package com.welnotix.xlogs.sdk.elk

import okhttp3.RequestBody

import pj.a
import pj.k
import pj.o

import retrofit2.Call

/**
 * Every batch is posted to the root of the base URL as a JSON body.
 */
interface ElkServices {
    @k(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json"
    )
    @o("/")
    fun elkLog(@a body: RequestBody): Call<BaseResult>
}
