/*
 * Exposes Kotlin list filtering as a static call that returns a new list of matching elements.
 */
package com.netease.yunxin.kit.teamkit.utils

object FilterUtils {
  @JvmStatic
  fun <T> filter(sourceList: List<T>, predicate: (T) -> Boolean): List<T> {
    return sourceList.filter(predicate)
  }
}
