/*
 * Holds a recharge request. uid and rid both take UserUtils.userId at construction, the other
 * fields are fixed, amount and paymentProductCode are set later, and toString returns JSON.
 */
package com.raltelio.pay.result

import com.raltelio.framework.utils.user.UserUtils
import app.json.JsonParser
import java.io.Serializable

/**
 * 充值 相关
 */
class PayBuilder : Serializable {
    var amount = 0.toDouble()

    val uid: Long = UserUtils.userId

    val rid: Long = UserUtils.userId

    val name = "游趣币充值"

    val productType = "RECHARGE"

    val qty = 1

    val productParam = ""

    val displayTitle = "游趣币充值"
    // 充值的支付方式
    var paymentProductCode: String = ""

    override fun toString(): String {
        return JsonParser.toJsonString(this)
    }
}
