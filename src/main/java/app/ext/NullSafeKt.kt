/*
 * Replace a null receiver with zero, false, an empty string or a caller-supplied default.
 */
package app.ext

fun Int?.orZeroInt(): Int = this ?: 0

@JvmName("orZeroIntOf")
fun orZeroInt(value: Int?): Int = value.orZeroInt()

fun Long?.orZeroLong(): Long = this ?: 0L

fun <T> T?.orDefault(defaultValue: T): T = this ?: defaultValue

fun String?.orEmpty(): String = this ?: ""

fun Boolean?.orFalse(): Boolean = this ?: false
