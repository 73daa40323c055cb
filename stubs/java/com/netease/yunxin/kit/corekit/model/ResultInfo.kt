// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.model.ResultInfo: the value of a kit request, or
// its failure (code, or the exception).
package com.netease.yunxin.kit.corekit.model

class ResultInfo<T>(
    val value: T? = null,
    val success: Boolean = true,
    val code: Int = 0,
    val exception: Throwable? = null
)
