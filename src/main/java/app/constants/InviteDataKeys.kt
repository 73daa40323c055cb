/*
 * Holds the key string used for invite data.
 */
package app.constants

object InviteDataKeys {
    @JvmStatic
    val INVITE_DATA_KEY = "invite_data"
}
