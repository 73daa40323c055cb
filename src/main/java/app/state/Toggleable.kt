/*
 * Extends Countable with a read-only enabled flag, so implementers must supply both.
 */
package app.state

interface Toggleable : Countable {
    val isEnabled: Boolean
}
