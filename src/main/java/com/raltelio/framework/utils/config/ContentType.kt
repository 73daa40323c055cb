/*
 * Mutable pair of content type and id, kept by @Keep.
 */
package com.raltelio.framework.utils.config

import androidx.annotation.Keep

@Keep
data class ContentType(var type: String, var id: String)
