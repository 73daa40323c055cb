/*
 * Holds serializable settings for log reporting, such as the cache limit, report interval, on/off
 * flag and endpoints. When androidUrl is empty, resolveReportUrl fills it from the formal or test
 * url.
 */
package com.welnotix.xlogs.sdk.elk.config

import android.text.TextUtils
import app.network.ApiConfig

import java.io.Serializable

class ElkConfig: Serializable {
    var cacheMaxLength = 10
    var reportInterval: Long = 100000
    var androidUrl: String = ApiConfig.buildUrl("log.service.example/")
    var testUrl: String = ApiConfig.buildUrl("test-log.service.example/")
    var formalUrl: String = ApiConfig.buildUrl("log.service.example/")
    var isFormal: Boolean = true
    var open = true

    /**
     * Returns the report url, falling back to the formal or test url when none is set.
     */
    fun resolveReportUrl(): String {
        // The chosen fallback is written back into androidUrl, so changing isFormal afterwards no
        // longer changes the result.
        if (TextUtils.isEmpty(androidUrl)) {
            androidUrl = if (isFormal) formalUrl else testUrl
        }
        return androidUrl
    }
}
