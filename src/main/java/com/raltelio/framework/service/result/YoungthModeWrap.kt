/*
 * Serializable grouping of name, video and picture lists plus an optional, nullable banner list.
 */
package com.raltelio.framework.service.result

import java.io.Serializable

data class YoungthModeWrap(
    var namelist: MutableList<String>,
    var videolist: MutableList<String>,
    var piclist: MutableList<String>,
    var bannerlist: MutableList<Banner>?
) : Serializable
