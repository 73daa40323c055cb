/*
 * Serializable record of a name with its video and picture URLs.
 */
package com.raltelio.framework.service.result

import java.io.Serializable

data class YoungthModeInfo(
    var name: String,
    var videoUrl: String,
    var pictureUrl: String
) : Serializable
