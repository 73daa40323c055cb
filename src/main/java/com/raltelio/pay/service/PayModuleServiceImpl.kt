/*
 * Exposes payment entry points to the router: both pay calls hand straight to PayManager to show
 * the payment-type dialog, for an amount or a data string.
 */
package com.raltelio.pay.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.router.service.PayModuleService
import com.raltelio.pay.PayManager

@Route(path = "/pay/PayMoudleService")
class PayModuleServiceImpl : PayModuleService {

    override fun payRmbMoney(money: Long) {
        PayManager.showPayTypeDialog(money)
    }

    override fun payRmbAction(data: String) {
        PayManager.showPayTypeDialogWithData(data)
    }

    override fun init(context: Context?) {

    }
}
