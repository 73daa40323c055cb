/*
 * Contract for one gift entry with its sender, the gift's own details and its counts; only the
 * combo count can be changed once the entry exists.
 */
package app.gift

interface GiftInfo {

    fun getTheUserPic(): String
    fun getTheUserName(): String
    fun getTheGiftName(): String
    fun getTheGiftPic(): String
    fun getComboCount(): Int
    fun getGiftCount(): Int
    fun setComboCount(comboCount: Int)
    fun getTheUserId(): Long
}
