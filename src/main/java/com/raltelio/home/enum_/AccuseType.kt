/*
 * Lists report categories, each pairing a description string with a numeric type code.
 */
package com.raltelio.home.enum_

enum class AccuseType(private val desc: String, val type: Int) {
    UNFAIR_COMPETITION("", 0),

    PORN("", 1),

    POLITICAL("", 2),

    VIOLENCE_CRIME("", 3);

    fun getDesc(): String {
        return desc
    }
}
