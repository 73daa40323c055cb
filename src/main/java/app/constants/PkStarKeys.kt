/*
 * Holds the key string used for the PK star id.
 */
package app.constants

object PkStarKeys {
    @JvmStatic
    val PK_STAR_ID_KEY = "PK_STAR_ID"
}
