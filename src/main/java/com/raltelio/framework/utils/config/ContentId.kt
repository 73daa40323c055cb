/*
 * Mutable holder for a single content id, kept by @Keep.
 */
package com.raltelio.framework.utils.config

import androidx.annotation.Keep

@Keep
data class ContentId(var id: String)
