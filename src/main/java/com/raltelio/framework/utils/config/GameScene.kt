/*
 * Game scenes with their string values; each constant is one shared instance, so its mutable
 * fields act as global state.
 */
package com.raltelio.framework.utils.config

/** 当前游戏场景 */
enum class GameScene(val value: String) {

    APP_PAGE("appPage"),    // app内未游戏页面
    PK_1V1("1v1"),
    P2P("P2P"),
    WORLD("world"),
    CLUB("club"),
    LIVE("live")
    ;

    var id: String = ""             // 游戏id
    var starId: String = ""         // 星球id
    var pageName: String = ""
    var liveType: String = ""       // 直播间类型

}
