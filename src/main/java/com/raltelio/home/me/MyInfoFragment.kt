/*
 * Shows the current user's "me" page from the cached user info and keeps it current as login and
 * profile events arrive. onViewCreated sets up icons and click handlers, subscribes to two
 * LiveEventBus keys, then calls refreshInfo. Each refresh re-reads UserCache.userInfo and rebuilds
 * the coin balance, the profile text and the entry rows whose visibility depends on the user's
 * role. onResume asks UserUtils to fetch user info again and either shows or removes the calling
 * float, depending on whether a live room is active. Every view lookup goes through requireView,
 * so refreshes need the view to still exist.
 */
package com.raltelio.home.me

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.ext.dpToPx as dpToPxInt
import app.ext.formatCount
import app.ext.loadUserAvatar
import app.ext.navigateTo
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.ext.truncate

import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.framework.widget.DinNumTextView
import com.raltelio.framework.widget.item.CommonSettingView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.home.R
import com.raltelio.pay.PayManager
import com.raltelio.room.utils.RoomLiveManager
import com.raltelio.room.utils.StarCallingFloatManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

import app.router.PersonalPageNavigator

import app.log.Logger

import app.analytics.SensorsHelper

/**
 * 我的页面
 */
class MyInfoFragment: BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_my_info

    // 强制深色状态栏
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.apply {
            statusBarDarkFont(true)
            init()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context the drawable is null, and the coin text view gets no start icon.
        val drawableStart = context?.let { ContextCompat.getDrawable(it, com.raltelio.framework.R.drawable.icon_yq_coin) }
        drawableStart?.setBounds(0, 0, 22.dpToPxInt(), 22.dpToPxInt())
        view.findViewById<TextView>(R.id.textViewCoin).setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null)

        val copy = context?.let { ContextCompat.getDrawable(it, R.drawable.icon_me_copy) }
        copy?.setBounds(0, 0, copy.minimumWidth, copy.minimumHeight)
        view.findViewById<TextView>(R.id.textViewId).setCompoundDrawablesWithIntrinsicBounds(null, null, copy, null)

        view.findViewById<ImageView>(R.id.iconSettings)?.setClickDelay {
            "/home/me/SettingsActivity".navigateTo()
        }

        initListener()

        // Both observers use the fragment as lifecycle owner and only trigger a full refreshInfo;
        // a LOGIN_SUCCESS payload that is not LoginData fails the cast.
        LiveEventBus.get<Any>("LOGIN_SUCCESS").observe(this, Observer {
            onLoginSuccess(it as LoginData?)
        })

        LiveEventBus.get<Any>("FETCH_USERINFO").observe(this, Observer {
            onUserInfoFetched(it)
        })


        requireView().findViewById<TextView>(R.id.tvSettingInfo)?.setClickDelay {
            SensorsHelper.trackAppClick("")
            PersonalPageNavigator.openPersonalPage(UserUtils.userId)
        }

        requireView().findViewById<TextView>(R.id.tvFollowDetail)?.setClickDelay {
            SensorsHelper.trackAppClick("")
            startActivity(Intent(activityContext, MyFansAndFollowActivity::class.java))
        }

        // Fills the page from whatever is already cached, before either event has arrived.
        refreshInfo()
    }

    /**
     * The payload is not read; everything comes from UserCache again.
     */
    private fun onLoginSuccess(data: LoginData?){
        refreshInfo()
        Logger.logd("StartupActivity", "用户登录成功后，刷新我的页面")
    }

    private fun onUserInfoFetched(data: Any?) {
        refreshInfo()
    }

    private fun refreshCoin() {
        // A null response or a missing coin value falls back to 0 through orZeroLong before
        // formatting. The callback calls requireView, so the view must still exist when the
        // balance arrives.
        PayManager.getRemainCoin {
            requireView().findViewById<DinNumTextView>(R.id.textViewCoin).text =
                it?.data?.coin.orZeroLong().formatCount()
        }
    }

    private fun initListener() {
        //复制id
        requireView().findViewById<TextView>(R.id.textViewId)?.setClickDelay {
            // Copies the cached user id as plain text, or 0 when there is no cached user or id; if
            // the service is not a ClipboardManager, the as? cast leaves the clipboard untouched.
            val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            cm?.let { clip ->
                clip.text = UserCache.userInfo?.id.orZeroLong().toString()
            }
            "".showToastOnMain()
        }
        requireView().findViewById<TextView>(R.id.textViewPayMoney)?.setClickDelay {
            // 进入钱包页面
            SensorsHelper.trackAppClick("")
            "/home/me/MyWalletActivity".navigateTo()
        }
        requireView().findViewById<ImageView>(R.id.iconSettings).setClickDelay {
            "/home/me/SettingsActivity".navigateTo()
        }

    }

    /**
     * Runs in a fixed order: balance, profile, waiter and party rows, then the role-dependent
     * agency and income rows.
     */
    private fun refreshInfo() {
        // 刷新余额
        refreshCoin()

        // 刷新基础信息
        refreshProfile()

        // 刷新入口状态
        refreshWaiterState()

        // The click lambda below captures this local. Each refresh creates a new local and sets
        // the listener again, so a click uses the level from the latest refresh. If
        // distributionInfo is null, it stays false: the title keeps its layout default and a click
        // opens getSubAgency.
        var isFirstAgency = false
        val localUserInfo2 = UserCache.userInfo
        localUserInfo2?.let {

            // Example: role 6 with distribution level 1 shows the row with the first-level icon
            // and title, and a click opens getRooAgency. Level 2 or any other value gives the
            // second-level icon and title and opens getSubAgency.
            with(requireView().findViewById<CommonSettingView>(R.id.layProxy)){
                setVisibleOrGone(it.role == 6)
                it.distributionInfo?.let { distribution ->
                    if (distribution.level == 1) {
                        isFirstAgency = true
                        getImageViewIcon().setImageResource(R.drawable.icon_one_degelet)
                        getTitle().text = "一级代理中心"
                    } else {
                        isFirstAgency = false
                        getImageViewIcon().setImageResource(R.drawable.icon_two_degelet)
                        getTitle().text = "二级代理中心"
                    }
                }

                setClickDelay {
                    WebViewBuilder.launch { h5FlintResult, builder ->
                        builder.showActionBar = false
                        if (isFirstAgency) h5FlintResult.getRooAgency() else h5FlintResult.getSubAgency()
                    }
                }
            }

            // Role 2 shows the president income row and role 5 the club minister row. With no
            // cached user, all three rows keep their current visibility.
            requireView().findViewById<CommonSettingView>(R.id.layoutPresidentIncome).setVisibleOrGone(it.role == 2)

            requireView().findViewById<CommonSettingView>(R.id.layoutClubMinisterIncome).setVisibleOrGone(it.role == 5)
        }

        // The click handlers and title colours for both income rows are set even when there is no
        // cached user.
        with(requireView().findViewById<CommonSettingView>(R.id.layoutPresidentIncome)) {
            setClickDelay {
                WebViewBuilder.launch { h5FlintResult, builder ->
                    builder.showActionBar = false
                    h5FlintResult.getDetailBroker()
                }
            }
            getTitle().setTextColor(ContextCompat.getColor(context, com.raltelio.framework.R.color.color_333333))
        }


        with(requireView().findViewById<CommonSettingView>(R.id.layoutClubMinisterIncome)) {
            setClickDelay {
                WebViewBuilder.launch { h5FlintResult, builder ->
                    builder.showActionBar = false
                    h5FlintResult.getDetailClub()
                }
            }
            getTitle().setTextColor(ContextCompat.getColor(context, com.raltelio.framework.R.color.color_333333))
        }

    }

    private fun refreshProfile() {
        val user = UserCache.userInfo
        user?.let {
            // The nickname goes through truncate(8), while the id and the counts are written
            // through string templates.
            requireView().findViewById<RoundImageView>(R.id.imHead)?.loadUserAvatar(it.avatar)
            requireView().findViewById<TextView>(R.id.tvUserName)
                ?.setText(it.nickName.truncate(8))
            requireView().findViewById<TextView>(R.id.textViewId)?.text = "${it.id}"
            requireView().findViewById<TextView>(R.id.tvFollowDetail)?.text =
                        "${it.followCount}" + "" + "${it.fansCount}"
        }
    }

    /**
     * Roles 1 and 0 both make layWaiter visible, and every other role sets it to GONE. layParty is
     * shown only for role 0.
     */
    private fun refreshWaiterState() {
        val userInfo2 = UserCache.userInfo
        userInfo2?.let {

            requireView().findViewById<CommonSettingView>(R.id.layParty).setVisibleOrGone(it.role == 0)

            if (it.role == 1) {
                requireView().findViewById<CommonSettingView>(R.id.layWaiter).setVisibleOrInvisible(true)
                requireView().findViewById<CommonSettingView>(R.id.layWaiter).getTitle().text = ""
            } else
                if (it.role == 0) {
                    requireView().findViewById<CommonSettingView>(R.id.layWaiter).setVisibleOrInvisible(true)
                    requireView().findViewById<CommonSettingView>(R.id.layWaiter).getTitle().text = ""
                } else {
                    requireView().findViewById<CommonSettingView>(R.id.layWaiter).setVisibleOrGone(false)
                }

            // The lambda captures the user object from this refresh. A click with role 1 opens the
            // getStarCenter web page, and any other role navigates to the waiter apply route.
            requireView().findViewById<CommonSettingView>(R.id.layWaiter).setClickDelay {
                if (it.role == 1) {
                    WebViewBuilder.launch { h5FlintResult, builder ->
                        h5FlintResult.getStarCenter()
                    }
                } else {
                    "/home/waiter/WaiterApplyActivity".navigateTo()
                }
            }
        }

        // This handler is set outside the null check, so it is attached even before any user info
        // is cached.
        requireView().findViewById<CommonSettingView>(R.id.layParty).setClickDelay {
            WebViewBuilder.launch { h5FlintResult, builder ->
                h5FlintResult.getApplyGuild()
            }
        }
    }

    /**
     * Requests fresh user info every time the page resumes. The calling float appears only while
     * no live room is active and is removed otherwise.
     */
    override fun onResume() {
        super.onResume()
        UserUtils.fetchUserinfo()
        if (!RoomLiveManager.isLiveActive()) {
            StarCallingFloatManager.showFloat(requireActivity())
        }else{
            StarCallingFloatManager.removeFloatView()
        }
    }
}
