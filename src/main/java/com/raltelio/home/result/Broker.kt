package com.raltelio.home.result

import java.io.Serializable

/**
 * A broker (union) an anchor applies under: its id and name.
 */
data class Broker(
    val id: String? = null,
    val name: String? = null
) : Serializable
