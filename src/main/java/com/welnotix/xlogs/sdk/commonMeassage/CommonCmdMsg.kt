package com.welnotix.xlogs.sdk.commonMeassage

import java.io.Serializable

/**
 * 描述：远程命令消息体
 */
data class CommonCmdMsg(var action: String, val data: String, val content: String, val senderUserId: String) :
        Serializable
