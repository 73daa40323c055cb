package com.raltelio.live.base

/**
 * 角色类型
 */
enum class RoomRole(value: Int) {
    //主播
    Star(0),
    //用户
    Audience(1);
}
