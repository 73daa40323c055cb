/*
 * Lists the PK link-up states, each with a numeric code and a display label, ending in DONE at
 * 900.
 */
package com.raltelio.room.liveroom.pk.data

enum class PKStatus(val code: Int, val desc: String) {
    DEFAULT(0, "默认"),

    INVITED(100, "发起邀请"),
    ACCEPT(200, "已接受"),
    REFUSE(300, "已拒绝"),
    CHATTING(400, "连麦中"),
    PRE_PK(510, "PK倒计时"),
    PK_ING(520, "PK中"),
    PUNISH(530, "惩罚中"),
    PK_FINISHED(540, "PK结束,回连麦状态"),
    DONE(900, "已断开");
}
