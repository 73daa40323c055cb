/*
 * Hosts a club team screen whose ViewPager2 shows a chat tab and, in full-screen mode only, an
 * entertainment tab, with a MagicIndicator tab strip above it. onCreate and onNewIntent run the
 * same chain: handleIntent reads the intent into chatAccountId and isFullScreen, initFragments
 * turns those into the parallel fragments and tabTitles lists, and initTabs builds adapters that
 * read those lists. The activity also listens for ChatKit command messages and plays gift effects
 * from them. It registers as that listener in onCreate and removes itself on finishing or destroy.
 */
package com.raltelio.im.club

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.ext.dpToPx
import app.ext.dpToPxInt
import app.ext.getAction
import app.ext.getData
import app.ext.isNull
import app.ext.orDefault
import app.ext.orEmpty
import app.ext.parseColor
import app.ext.post
import app.ext.putStringArg

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.widget.indicator.GradientLinePagerindicator
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.im.R
import com.raltelio.im.service.data.GiftNotifyModel
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.chatkit.repo.ChatMessageRepo
import com.netease.yunxin.kit.chatkit.ui.builder.TeamChatFragmentBuilder
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatTeamFragment
import com.netease.yunxin.kit.chatkit.ui.view.input.ActionFactory
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.json.JSONObject

import com.alibaba.android.arouter.launcher.ARouter as Router

import app.router.ServiceLocator

import com.welnotix.xlogs.sdk.utils.JSONUtils.fromJsonString

import kotlinx.android.synthetic.main.activity_club.*

/**
 * 俱乐部页面：聊天与娱乐两个tab
 */
@Route(path = "/im/ClubActivity")
class ClubActivity : BaseActivity(), ChatKitEventConfig.CmdMessageListener {
    // Kept across onNewIntent so initChatFragment can reuse the same instance and only swap its
    // arguments.
    var chatFragment: ChatTeamFragment? = null
    // Filled together with tabTitles, so index i in one list always matches index i in the other;
    // both adapters read these lists.
    var fragments = mutableListOf<Fragment>()
    val tabTitles = arrayListOf<String>()
    var chatAccountId = ""
    // Starts as true and is replaced by the intent extra in handleIntent, which also defaults to
    // true.
    private var isFullScreen = true

    // Must run after initFragments, because both adapters take their counts and items from
    // fragments and tabTitles at the moment they are asked.
    fun initTabs() {
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Keeps one neighbouring page alive, so with at most two tabs, switching back does not
        // recreate the other fragment.
        viewPager.offscreenPageLimit = 1
        // Swiping is turned off, so a tab only changes when its title view is clicked.
        viewPager.isUserInputEnabled = false
        viewPager.requestDisallowInterceptTouchEvent(true)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.15f
        val commonNavigatorAdapter: NavigatorAdapter = object : NavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getIndicator(context: Context): PagerIndicator {
                val indicator = GradientLinePagerindicator(context)
                indicator.setMode(2)
                indicator.setYOffset(dpToPx(3f))
                indicator.setLineWidth(dpToPx(12f))
                indicator.setRoundRadius(dpToPx(24f))
                indicator.setGradientColors("#6A8FFF".parseColor(), "#60D3FF".parseColor())
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val commonPagerTitleView = ScaleTransitionPagerTitleView(context)
                commonPagerTitleView.text = tabTitles[index]
                commonPagerTitleView.textSize = 22f
                commonPagerTitleView.setNormalColor(Color.GRAY)
                commonPagerTitleView.setSelectedColor(Color.BLACK)
                // A title click only sets currentItem, and bindViewPager2 then moves the indicator
                // to match the pager.
                commonPagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return commonPagerTitleView
            }
        }
        commonNavigator.adapter = commonNavigatorAdapter
        magicIndicator.navigator = commonNavigator
        MagicIndicatorHelper.bindViewPager2(magicIndicator, viewPager)
    }

    // JSONObject throws on malformed text. Only the gift action is handled, and every other action
    // is ignored.
    override fun dealWithCmdMsg(json: String) {
        val jsonData = JSONObject(json)
        when (jsonData.getAction()) {
            "gift.im.notify" -> {
                // 礼物通知：在页面上播放礼物特效
                if (ServiceLocator.getLiveService() != null) {
                    val model: GiftNotifyModel = fromJsonString(jsonData.getData(), GiftNotifyModel::class.java)
                    // The view update is queued through post instead of touching giftEffectLayout
                    // directly inside the listener callback.
                    post {
                        giftEffectLayout.addGift(model)
                    }
                }
            }
            else -> {}
        }
    }

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        // Dark status-bar text with statusBarView as the padding view; a null bar is skipped, but
        // true is still returned.
        bar?.apply {
            statusBarDarkFont(true)
            statusBarView(getStatusBarView())
            init()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set first, because handleIntent works on its views.
        setContentView(R.layout.activity_club)
        // handleIntent sets chatAccountId and isFullScreen, and initFragments needs both to decide
        // the tabs.
        handleIntent()
        initFragments()
        initTabs()
        enableFeature("GIFT_PLAY")
        ChatKitEventConfig.addCmdMessageListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
        initFragments()
        initTabs()
    }

    // The listener is removed when finishing, so it stays registered while the activity is
    // merely paused in the background, and at the latest when the activity is destroyed.
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            ChatKitEventConfig.removeCmdMessageListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatKitEventConfig.removeCmdMessageListener(this)
    }

    fun getStatusBarView(): View {
        // The background is cleared only in the non-full-screen mode; in full-screen mode the
        // layout's own background stays.
        if (!isFullScreen) {
            statusBarView.background =
                ContextCompat.getDrawable(this, com.raltelio.framework.R.color.transparent)
        }
        return statusBarView
    }

    // On success the team name replaces the title taken from the intent. Failures and exceptions
    // are ignored, so the intent title stays.
    fun loadTeamTitle() {
        ChatMessageRepo.fetchTeamInfo(chatAccountId, object : FetchCallback<Team> {
            override fun onSuccess(data: Team?) {
                data?.let {
                    tvTitle.text = data.name
                }
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    fun initChatFragment() {
        if (chatFragment.isNull()) {
            chatFragment = TeamChatFragmentBuilder().build()
        }
        // A new Bundle is built on each call, so a reused fragment takes the newest account id and
        // mode. The team title inside the chat page is always hidden, because this screen shows
        // its own title.
        val arguments = Bundle()
        arguments.putSerializable("chat_account_id", chatAccountId)
        arguments.putBoolean("im_team_titile_show", false)
        arguments.putBoolean("im_screen_full", isFullScreen)
        // The optional chat_message extra is passed through only when present, cast to IMMessage.
        intent.getSerializableExtra("chat_message")?.let {
            arguments.putSerializable("chat_message", it as IMMessage)
        }
        chatFragment?.arguments = arguments
    }

    fun handleIntent(intent: Intent? = getIntent()) {
        // Sets the shared ActionFactory session type to team before the chat fragment is built or
        // receives its arguments.
        ActionFactory.sessionType = SessionTypeEnum.Team
        chatAccountId = intent?.getStringExtra("chat_account_id").orEmpty()
        title = intent?.getStringExtra("im_team_titile".orDefault(""))
        isFullScreen = intent?.getBooleanExtra("im_screen_full", true).orDefault(true)
        // Full-screen mode shows a white, full-height content area, the title and a settings
        // button that opens the club settings for this account id.
        if (isFullScreen) {
            rootContent.setBackgroundColor(Color.WHITE)
            val layoutParams = rootContent.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            rootContent.layoutParams = layoutParams
            tvTitle.text = title
            val moreView = ImageView(this)
            moreView.setImageResource(R.drawable.icon_im_club_more)
            moreView.setOnClickListener {
                Router.getInstance()
                    .build("/im/ClubSettingActivity")
                    .withString("chat_account_id", chatAccountId)
                    .navigation()
            }
            moreView.layoutParams = RelativeLayout.LayoutParams(dpToPxInt(24),dpToPxInt(24))
            rightContent.addView(moreView)
        } else {
            // Other modes show a transparent root and the margin view, so a tap outside the
            // content area closes the screen.
            root.setBackgroundColor(Color.TRANSPARENT)
            margin.setVisible()
        }
        imgBack.setClickDelay {
            finish()
        }
        margin.setClickDelay {
            finish()
        }
        // Runs last, after chatAccountId has been set from this intent.
        loadTeamTitle()
    }

    // Example: when isFullScreen is true the lists end as two tabs, chat then entertainment; when
    // it is false only the chat tab remains. Chat is always index 0.
    fun initFragments() {
        initChatFragment()
        // Both lists are cleared first so that repeated calls from onNewIntent do not pile up
        // tabs.
        tabTitles.clear()
        fragments.clear()
        tabTitles.add("聊天")
        // initChatFragment has just created or kept the instance, so it is not null here.
        fragments.add(chatFragment!!)
        if (isFullScreen) {
            tabTitles.add("娱乐")
            fragments.add(
                ClubJoyFragment()
                    .putStringArg("chat_account_id", chatAccountId)
            )
        }
    }
}
