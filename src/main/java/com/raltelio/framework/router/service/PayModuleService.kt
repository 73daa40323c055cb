/*
 * Routed payment provider, taking either an action string or an amount as a Long.
 */
package com.raltelio.framework.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface PayModuleService : IProvider {

    fun payRmbAction(action: String)

    //金额支付
    fun payRmbMoney(money: Long)
}
