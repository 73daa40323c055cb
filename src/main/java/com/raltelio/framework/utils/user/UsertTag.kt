/*
 * Maps personal-message tag categories to integer type codes; labels aren't kept as properties.
 */
package com.raltelio.framework.utils.user

/**
 * 个人消息tag
 */
enum class UsertTag(val type:Int,s1: String) {
    DEFAULT(-1,"默认"),
    CHAT_ROOM(1,"世界频道"),
    OFFICIAL(2,"官方消息"),
    TEAM(3,"俱乐部通知"),
    INTERACTIVE(4,"互动通知")
}
