/*
 * Maps identity 1, 2 and 3 to distinct labels; any other value gets the general member label.
 */
package unnamed

import com.raltelio.im.service.data.MembersEntity

/**
 *@Description identity为1：部长; 2：副部长; 3：艺人; 其他：成员
 */
fun MembersEntity.identityLabel(): String {
    return when (identity) {
        1 -> "部长"
        2 -> "副部长"
        3 -> "艺人"
        else -> "成员"
    }
}
