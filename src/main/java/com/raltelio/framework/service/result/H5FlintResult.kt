/*
 * Serializable set of H5 page URLs for help, agreement, guild, agency, detail, gift and account
 * pages. Every field is private with a matching getter and no setter, so the class itself never
 * reassigns a value after initialization. All types are non-null String, so a getter returns an
 * empty string rather than null when a page has no URL.
 */
package com.raltelio.framework.service.result

import java.io.Serializable

class H5FlintResult : Serializable {
    //申请公会
    private var apply_guild: String = ""

    /**
     * Empty by default, like every URL here except help_club_intro, so callers should treat an
     * empty string as no page.
     */
    private var star_center: String = ""

    private var roo_agency: String = ""

    private var sub_agency: String = ""

    private var detail_user_money: String = ""

    private var detail_anchor: String = ""

    private var detail_user_log: String = ""

    //俱乐部数据
    private var detail_club: String = ""

    private var detail_broker: String = ""

    private var gift_cost: String = ""

    //礼物明细
    private var gift_cost_detail: String = ""

    //用户协议
    private var help_user: String = ""

    //充值协议
    private var help_charge: String = ""

    //隐私政策
    private var help_privacy: String = ""

    //注销账号
    private var cancel_account: String = ""

    //俱乐部介绍
    private var help_club_intro: String = "https://h5.vendor.example/app/help?id=10391"

    fun getHelpClubIntro(): String {
        return help_club_intro
    }

    fun getApplyGuild(): String {
        return apply_guild
    }

    fun getStarCenter(): String {
        return star_center
    }

    fun getRooAgency(): String {
        return roo_agency
    }

    fun getSubAgency(): String {
        return sub_agency
    }

    fun getDetailUserMoney(): String {
        return detail_user_money
    }

    fun getDetailAnchor(): String {
        return detail_anchor
    }

    fun getDetailUserLog(): String {
        return detail_user_log
    }

    fun getDetailClub(): String {
        return detail_club
    }

    fun getDetailBroker(): String {
        return detail_broker
    }

    fun getGiftCost(): String {
        return gift_cost
    }

    fun getGiftCostDetail(): String {
        return gift_cost_detail
    }

    fun getHelpUser(): String {
        return help_user
    }

    fun getHelpCharge(): String {
        return help_charge
    }

    fun getHelpPrivacy(): String {
        return help_privacy
    }

    fun getCancelAccount(): String {
        return cancel_account
    }
}
