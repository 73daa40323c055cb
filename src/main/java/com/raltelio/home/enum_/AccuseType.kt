package com.raltelio.home.enum_

enum class AccuseType(private val desc: String, val type: Int) {
    UNFAIR_COMPETITION("不正当竞争", 0),

    PORN("色情低俗", 1),

    POLITICAL("政治敏感", 2),

    VIOLENCE_CRIME("暴力犯罪", 3);

    fun getDesc(): String {
        return desc
    }
}
