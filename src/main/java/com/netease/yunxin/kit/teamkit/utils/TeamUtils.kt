package com.netease.yunxin.kit.teamkit.utils

import com.netease.yunxin.kit.corekit.im.login.LoginService

internal object TeamUtils {
  /**
   * generate team name by account id list
   * @param accIdList account id list
   * @param defaultName default team name
   * @return team name
   */
  @JvmStatic
  fun generateNameFromAccIdList(accIdList: List<String>?, defaultName: String): String {
    if (accIdList == null) {
      return defaultName
    }

    // At most 30 ids are appended, and an empty list yields only the current user's name.
    val ids = accIdList.subList(0, kotlin.math.min(accIdList.size, 30))
    // Falls back to the account id when there is no profile name, and throws if neither exists.
    val nickName = LoginService.getUserInfo()?.name ?: LoginService.account()!!

    val stringBuilder = StringBuilder(nickName)
    ids.forEach { accId: String ->
      stringBuilder.append("、")
      stringBuilder.append(accId)
    }

    val name = stringBuilder.toString()
    // Keeps the first 30 characters, so a 45-character joined name is cut to 30.
    return name.substring(0, kotlin.math.min(maxLength, name.length))
  }

  private const val maxLength = 30
}
