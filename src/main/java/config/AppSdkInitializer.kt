/*
 * Runs its steps in a fixed order on each call. Analytics starts first. The IM kit is set up
 * before the custom attachment parser is registered with NIM's MsgService and before the message
 * filter is installed.
 */
package config

import android.content.Context
import app.analytics.SensorsHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.yunxin.kit.chatkit.ui.custom.CustomAttachParser
import com.netease.yunxin.kit.chatkit.ui.custom.ImMessageIntercepter
import com.raltelio.im.config.ImConfig

/**
 * The SDKs that start once the user has accepted the privacy terms: analytics, and the IM kit's
 * chat routes and user info, custom message parsing and the filter that hides command messages.
 * (Debug builds start analytics already when a server environment is picked.)
 */
object AppSdkInitializer {
    fun init(context: Context) {
        SensorsHelper.init(context)
        ImConfig.initialize(context)
        // Registers the parser so custom-type attachments are decoded by CustomAttachParser.
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser())
        ImMessageIntercepter.interceptMsg()
    }
}
