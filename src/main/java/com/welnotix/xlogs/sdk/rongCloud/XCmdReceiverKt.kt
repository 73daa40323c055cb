package com.welnotix.xlogs.sdk.rongCloud

/**
 * 检查当前用户是否在线
 */
val CMD_ONLINE_CHECK = "cmd_online_check"
/**
 * 返回当前用户在线状态
 */
val CMD_STATUS_REPLY = "cmd_status_reply"
