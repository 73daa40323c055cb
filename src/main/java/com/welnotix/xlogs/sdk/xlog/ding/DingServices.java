/*
 * Retrofit service that posts JSON messages to a robot send endpoint, with the access token sent
 * as a query parameter that Retrofit does not re-encode.
 */
package com.welnotix.xlogs.sdk.xlog.ding;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DingServices {
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/robot/send")
    Call<DIngResult> sendMessage(
            @Query(value = "access_token",encoded = true)String accessToken,
            @Body RequestBody msg);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @GET("https://www.baidu.com")
    Call<String> sendMessageZengzhang();
}
