/*
 * Answers the chat kit's make-order callback by opening a MakeOrderDialog on the current activity,
 * filled with the given user's info.
 */
package com.raltelio.room

import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.room.liveroom.dialog.MakeOrderDialog
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig

class MakeOrderHandler : ChatKitEventConfig.MakeOrderListener {
    override fun makeOrder(userInfo: UserInfo) {
        MakeOrderDialog(ActivityHolder.currentActivity()!!).withOrderInfo(userInfo).show()
    }

}
