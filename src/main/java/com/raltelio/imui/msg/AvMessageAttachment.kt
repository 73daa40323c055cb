/*
 * Custom chat attachment whose type value comes from CUSTOM_AV_MESSAGE_FAIL. Incoming JSON is
 * parsed into MatchTimeOutData, which is exposed read-only through data.
 */
package com.raltelio.imui.msg

import com.raltelio.imui.data.MatchTimeOutData
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum
import com.netease.yunxin.kit.chatkit.ui.custom.CustomAttachment
import org.json.JSONObject
import app.json.JsonParser

class AvMessageAttachment : CustomAttachment(CustomTypeEnum.CUSTOM_AV_MESSAGE_FAIL.value) {

    var data: MatchTimeOutData? = null
        private set

    override fun parseData(data: JSONObject?) {
        this.data = JsonParser.fromJson(data.toString(), MatchTimeOutData::class.java)
    }

    override fun packData(): JSONObject? {
        // Returns null, so this attachment packs no JSON of its own.
        return null
    }
}
