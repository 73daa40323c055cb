/*
 * Keeps remote configuration in sync in two steps. requestConfigStatus fetches a state number and
 * compares it with the stored one. Only when the state differs, or when the status call fails,
 * does it call requestConfigData. That call downloads the configuration as a JSON string, clears
 * the stored configs and writes each top-level entry back as a string pair through
 * forwardJsonEntries.
 */
package com.raltelio.framework.utils.cache.flint

import app.network.ApiConfig
import app.storage.AppStorage
import flintapi.FlintService
import app.log.Logger
import app.net.RetrofitManager
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FlintManager {

    val partyKey = "party"

    var defaultConfigNames = "app_public,android,hybrid"

    var defaultConfigName = "app_public"

    var logTag = "FlintManager"

    /**
     * 查询配置状态，状态变化或查询失败时重新拉取配置
     * */
    @JvmStatic
    fun requestConfigStatus(configName: String = defaultConfigNames) {
        RetrofitManager.getService(ApiConfig.buildUrl("flint.example/api/v1/apps"), FlintService::class.java)
            .getConfigStatus(partyKey, configName)
            .subscribe({
                // A null reply or null state counts as 0. So if the stored state is also 0, a null
                // reply skips the refresh.
                val status = it ?.state ?: 0
                if (status != AppStorage.getFlintState()) {
                    AppStorage.setFlintState(status)
                    requestConfigData(configName)
                    Logger.debug(logTag, "flint status $status  changed,request latest version...")
                } else {
                    Logger.debug(logTag, "flint status $status not change,skip...")
                }
            }, {
                // On any error from the status call, the data is fetched anyway and the stored
                // state is left unchanged.
                requestConfigData(configName)
            })
    }


    @JvmStatic
    private fun requestConfigData(configName: String) {
        RetrofitManager.getService(ApiConfig.buildUrl("flint.example/api/v1/apps"), FlintService::class.java)
            .getConfigData(partyKey, configName)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val body = response.body()
                    if (!response.isSuccessful || body.isNullOrEmpty()) {
                        Logger.info(logTag, "flint request failed with code ${response.code()}")
                        return
                    }
                    // The old entries are dropped only after a successful, non-empty body arrives.
                    // An error response or a network failure therefore keeps the previous configs.
                    AppStorage.getConfigs().clear()
                    // Only a non-empty body from a successful response is parsed.
                    forwardJsonEntries(body) { key, value ->
                        AppStorage.putConfig(key, value)
                    }
                    Logger.info(logTag, "flint request success")
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Logger.error(logTag, "flint request failed", t)
                }
            })
    }

    /**
     * Each value is stored through toString, so a nested object or array is saved as its JSON
     * text. If the JSON is invalid, the constructor throws and the error is printed. Nothing is
     * forwarded, and the configs the caller already cleared stay empty.
     */
    private fun forwardJsonEntries(
        jsonStr: String,
        function: (key: String, value: String) -> Unit
    ) {
        try {
            val jsonObject = JSONObject(jsonStr)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val keyStr = "${keys.next()}"
                function.invoke(keyStr, jsonObject.get(keyStr).toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
