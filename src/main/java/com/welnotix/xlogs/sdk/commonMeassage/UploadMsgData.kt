/*
 * Upload command payload parsed from JSON: log must equal local, and date picks which day's logs
 * are uploaded.
 */
package com.welnotix.xlogs.sdk.commonMeassage

import java.io.Serializable

/**
 * 描述：上传日志的指令结构， log：="local"，date=
 */
class UploadMsgData : Serializable {
    var log: String? = null
    var date: String? = null

    companion object {
        private const val serialVersionUID = -5087217895981335547L
    }
}
