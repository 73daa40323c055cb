package com.raltelio.framework.service.result

/**
 * 远程命令消息的内容，接收方按 "content" 取出
 */
data class ContentMessage(val content: String)
