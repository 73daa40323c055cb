/*
 * A data class holding a single mutable data string.
 */
package com.welnotix.xlogs.sdk.commonMeassage

data class ContentData(var data: String)
