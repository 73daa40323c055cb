package config

import java.util.UUID

/**
 * The id this install gives the socket server as client_id.
 */
object ClientIdGenerator {
    /**
     * Each call gives a new random UUID as 32 hex digits with the dashes removed, so callers must
     * keep the value.
     */
    fun generate(): String = UUID.randomUUID().toString().replace("-", "")
}
