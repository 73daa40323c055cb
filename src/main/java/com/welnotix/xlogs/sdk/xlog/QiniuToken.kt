package com.welnotix.xlogs.sdk.xlog

import java.io.Serializable

/**
 * Carries the upload key, upload credential and URL domain, with empty-string defaults, and is
 * Serializable.
 */
data class QiniuToken(
    var pic_domain: String = "",
    var file: String = "",
    var token: String = ""
) : Serializable
