/*
 * Ranks states by code: above DEFAULT is enabled; above OPENED (SMALL, MAX) is expanded.
 */
package com.raltelio.room.av.data

enum class PreviewMode(private var code: Int, private var desc: String) {
  DEFAULT(0, "未开启"),
  OPENED(1, "开启过摄像头"),
  SMALL(2, "小窗"),
  MAX(3, "大屏");


  fun isEnabled(): Boolean = code > DEFAULT.code

  fun isExpanded(): Boolean = code > OPENED.code
}
