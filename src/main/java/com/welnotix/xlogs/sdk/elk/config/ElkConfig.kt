package com.welnotix.xlogs.sdk.elk.config

import android.text.TextUtils

import java.io.Serializable

class ElkConfig: Serializable {
    var cacheMaxLength = 10
    var reportInterval: Long = 100000
    var androidUrl: String = "https://log.service.example/"
    var testUrl: String = "https://test-log.service.example/"
    var formalUrl: String = "https://log.service.example/"
    var isFormal: Boolean = true
    var open = true

    /**
     * Returns the report url, falling back to the formal or test url when none is set.
     */
    fun getAndroidUrl1(): String {
        if (TextUtils.isEmpty(androidUrl)) {
            androidUrl = if (isFormal) formalUrl else testUrl
        }
        return androidUrl
    }
}
