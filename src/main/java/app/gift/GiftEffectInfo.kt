/*
 * Read-only contract for a gift effect's source, its repeat count and the id of the user who sent
 * it.
 */
package app.gift

interface GiftEffectInfo {
    fun getTheGiftEffectUrl(): String
    fun getLoopCount(): Int
    fun getGiftEffectSendUserId(): Long
}
