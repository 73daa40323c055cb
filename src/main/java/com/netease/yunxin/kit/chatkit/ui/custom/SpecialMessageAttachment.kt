/*
 * Custom attachment for the COMMON_INFORM_MORE_MSG type. It parses incoming JSON into
 * SpecialMessageData, exposes the data's text (or empty) as content, and packData builds no JSON.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import com.raltelio.imui.data.SpecialMessageData
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum
import app.ext.orEmpty
import org.json.JSONObject
import app.json.JsonParser

class SpecialMessageAttachment : CustomAttachment(CustomTypeEnum.COMMON_INFORM_MORE_MSG.value) {

    var data: SpecialMessageData? = null

    override fun getContent(): String {
        return data?.getText().orEmpty()
    }

    override fun parseData(data: JSONObject?) {
        // A null JSONObject is turned into the string "null" before it is parsed.
        this.data = JsonParser.fromJson(data.toString(), SpecialMessageData::class.java)
    }

    override fun packData(): JSONObject? {
        return null
    }
}
