/*
 * Declares one count() query that returns an Int to implementers.
 */
package app.state

interface Countable {
    fun count(): Int
}
