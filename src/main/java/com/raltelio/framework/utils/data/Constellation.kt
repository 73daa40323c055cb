/*
 * Maps each star sign to an integer code and a display title. Each code equals the entry's
 * ordinal, so the two give the same number for every sign, from ARIES at 0 to PISCES at 11.
 */
package com.raltelio.framework.utils.data

/**
 * The twelve star signs in the order the profile offers them; [code] is what the server stores.
 */
enum class Constellation(val code: Int, val title: String) {
    ARIES(0, "白羊座"),
    TAURUS(1, "金牛座"),
    GEMINI(2, "双子座"),
    CANCER(3, "巨蟹座"),
    LEO(4, "狮子座"),
    VIRGO(5, "处女座"),
    LIBRA(6, "天秤座"),
    SCORPIO(7, "天蝎座"),
    SAGITTARIUS(8, "射手座"),
    CAPRICORN(9, "摩羯座"),
    AQUARIUS(10, "水瓶座"),
    PISCES(11, "双鱼座")
}
