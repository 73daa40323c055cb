/*
 * Builds a DingTalk robot text message from the stored hook token and name. It posts the message
 * asynchronously through a Retrofit service created once. The result is only logged: nothing is
 * returned and nothing is retried.
 */
package com.welnotix.xlogs.sdk.xlog.ding

import app.network.ApiConfig
import app.network.HttpClientFactory
import com.welnotix.xlogs.sdk.xlog.XFileUpLoader
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends a text message to the DingTalk robot whose web hook XLogHelper.initDingConfig set,
 * headed with the platform name given there.
 */
object DingDingUtil {
    private const val TAG = "DingDingUtil"

    /**
     * Built lazily on the first send; the Gson converter parses the DIngResult reply.
     */
    private val services: DingServices by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl("oapi.dingtalk.example/"))
            .client(HttpClientFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DingServices::class.java)
    }

    fun senDingMsg(msg: String) {
        // Keeps the text after the last "access_token=". For example, "...send?access_token=abc"
        // gives "abc"; without the marker, the whole hook string is used.
        val accessToken = XFileUpLoader.dingToken.substringAfterLast("access_token=")
        // The content reads "name: msg".
        val text = JSONObject().put("content", "${XFileUpLoader.dingName}: $msg")
        // The resulting body is {"msgtype":"text","text":{"content":...}}.
        val body = JSONObject().put("msgtype", "text").put("text", text).toString()
            .toRequestBody("application/json;charset=UTF-8".toMediaType())
        // enqueue returns at once; the reply arrives on a callback.
        services.sendMessage(accessToken, body).enqueue(object : Callback<DIngResult> {
            override fun onResponse(call: Call<DIngResult>, response: Response<DIngResult>) {
                // The body is null on a non-2xx reply, so both fields log as null.
                XLogHelper.d(TAG, "senDingMsg errcode:${response.body()?.errcode} ${response.body()?.errmsg}")
            }

            override fun onFailure(call: Call<DIngResult>, t: Throwable) {
                XLogHelper.e(TAG, "senDingMsg failed: ${t.message}")
            }
        })
    }
}
