/*
 * Formats large counts into compact text and splits gift count option strings.
 */
package app.format

/**
 * Counts as shown in rooms and gift panels.
 */
object NumberFormatter {

    /**
     * Counts below 10,000 as they are; above, in units of 10,000 with one decimal and "w"
     * (12345 -> "1.2w", 20000 -> "2w").
     */
    @JvmStatic
    fun format(count: Int): String {
        if (count < 10000) return count.toString()
        // Integer division truncates before scaling, so 12345 becomes 12 and then 1.2, and 19999
        // gives 1.9 instead of rounding up.
        val tenThousands = count / 1000 / 10.0
        // The check drops a trailing ".0": 20000 gives 2.0, which prints as "2".
        val text = if (tenThousands % 1.0 == 0.0) tenThousands.toInt().toString() else String.format("%.1f", tenThousands)
        return text + "w"
    }

    /**
     * A gift's comma-separated count choices ("1,10,66") as a list; null for no text.
     */
    @JvmStatic
    fun splitGiftCount(counts: String?): ArrayList<String>? {
        if (counts.isNullOrBlank()) return null
        // Empty pieces are dropped: "1,,10 " gives [1, 10]. Text made only of commas gives an
        // empty list, not null.
        return ArrayList(counts.split(",").map { it.trim() }.filter { it.isNotEmpty() })
    }
}
