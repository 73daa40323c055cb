/*
 * Lists room activity states, each with a numeric code in steps of 100 and a private text label.
 */
package com.raltelio.live.utils

enum class RoomActiveStatus(
    /**
     * definite the status
     */
    val code: Int,
    /**
     * description the status
     */
    private val desc: String
) {
    FREE(0, "空闲"),
    ONE_TO_ONE_IN_SERVICE(100, "1v1服务中"),
    LIVING_SHOWING(200, "开播中"),
    PK_ING(300, "连麦中"),
    MULTI_ROOM(400, "多人房"),
    SCREEN_SHARE(500, "投屏直播中");
}
