/*
 * Shared key names keep the sender and the receiver on the same string.
 */
package constant

/**
 * Keys of the extras that screens hand each other.
 */
object IntentPram {
    const val ID = "id"
}
