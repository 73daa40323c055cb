/*
 * Maps unset profile values to a fixed placeholder text.
 */
package app.format

/**
 * Profile values as the profile screens show them: a value the user has not set reads "无".
 */
object TextFormatter {

    /** A number such as height, weight or age; null or 0 is unset. */
    fun formatNumber(number: Int?): String = if (number == null || number == 0) "无" else number.toString()

    /**
     * An empty string counts as unset, like null. Text made only of spaces is kept.
     */
    fun formatText(text: String?): String = if (text.isNullOrEmpty()) "无" else text
}

/**
 * Extension forms of the two formatters, for nullable receivers.
 */
fun Int?.getNumText(): String = TextFormatter.formatNumber(this)

fun String?.getDisplayText(): String = TextFormatter.formatText(this)
