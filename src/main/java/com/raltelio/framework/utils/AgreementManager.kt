/*
 * Opens the user, privacy and recharge agreement pages in a web view. Each method passes
 * WebViewBuilder.launch a lambda that returns its last expression, the matching getter called on
 * h5.
 */
package com.raltelio.framework.utils

import com.raltelio.framework.utils.webview.container.WebViewBuilder

object AgreementManager {

    //协议_用户服务协议
    fun toUserAgreementPage() {
        WebViewBuilder.launch({ h5, builder ->
            builder.showActionBar
            h5.getHelpUser()

        })
    }

    //协议_隐私协议
    fun toPrivacyAgreementPage() {
        WebViewBuilder.launch({ h5, builder ->
            builder.showActionBar
            h5.getHelpPrivacy()

        })
    }

    //用户协议充值
    fun toUserPayAgreementPage() {
        WebViewBuilder.launch({ h5, builder ->
            builder.showActionBar
            h5.getHelpCharge()

        })
    }

}
