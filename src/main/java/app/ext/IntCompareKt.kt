/*
 * Infix equality and greater-than tests on non-null Int values.
 */
package app.ext

infix fun Int.isEqual(other: Int): Boolean {
    return this == other
}

infix fun Int.isGreater(other: Int): Boolean {
    return this > other
}
