/*
 * Shows a profile page for the user id passed in the "uid" extra, or for the logged-in user when
 * no id is passed. On every resume it fetches that user's personal info. On success it fills the
 * header, photo strip, profile fields and bottom buttons; on failure it shows a toast and renders
 * from cached data and an empty result. updateActionButtons picks the button layout from isSelf,
 * role and anchorStatus, and its buttons lead to the edit screen, a greeting request, private
 * chat, an order dialog or a live room. The personInfo field holds the last successful fetch and
 * is read by accost, to1v1 and sendGift.
 */
package com.raltelio.home.me

import app.analytics.SensorsHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.club.HomeClubMessageCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.PicturePreview
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.data.Constellation
import com.raltelio.framework.utils.ext.setGone as hide
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.report.UserReportHelper
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.R
import com.raltelio.home.result.PersonInfoResult
import com.raltelio.room.liveroom.dialog.MakeOrderDialog
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import app.dialog.AccostSuccessDialog
import app.ext.isEqualTo
import app.ext.isNull
import app.ext.orZeroInt
import app.ext.showToastOnMain
import app.gift2.FollowManager
import app.format.getDisplayText
import app.format.getNumText
import app.network.api3.homeApi
import app.image2.PictureImageEngine
import app.ext.loadAvatar
import live.LiveRoomLauncher as LiveRoomHelper
import app.net.RetrofitManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.drawable.DrawableFactory
import app.network.api2.userApi

/**
 * 个人主页
 */
@Route(path = "/home/MineHomePageActivity")
class MineHomePageActivity : BaseActivity() {
    /**
     * Set in onCreate from the intent; it keeps its initial 0 only until then.
     */
    private var userId: Long = 0L
    /**
     * Replaced only when a fetch returns non-null data, so it stays null until the first success.
     * While it is null, to1v1 and sendGift do nothing and accost falls back to userId.
     */
    private var personInfo: PersonInfoResult? = null
    /**
     * Compared with anchorStatus in updateActionButtons; with its value of 0, an anchorStatus of 0
     * takes the single-button branch.
     */
    private var friendStatus: Int = 0
    /**
     * The three anchorStatus codes handled for role 1: 100 gets the greeting and 1v1 buttons, and
     * 200 or 300 get room entry and chat.
     */
    private val makeFriendStatus = 100
    private val liveStatusA = 200
    private val liveStatusB = 300
    /**
     * True when the viewed id equals the logged-in id; this hides the more menu and follow icon
     * and shows the edit button instead.
     */
    private var isSelf = true
    /**
     * Must be assigned in onCreate before any render, because buildSayHiState reads it for the
     * not-yet-greeted button background.
     */
    private lateinit var sayHiDrawable: Drawable

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        // Binds the status bar colour to the statusBarView placeholder in the layout, with light
        // status bar icons.
        bar?.statusBarView(findViewById(R.id.statusBarView))?.statusBarDarkFont(false)?.init()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_home_page)
        SensorsHelper.trackPageView("")
        // With no "uid" extra the default is the current user's id, so isSelf becomes true.
        userId = intent.getLongExtra("uid", UserUtils.userId)
        isSelf = UserUtils.userId == userId
        // Built once and reused for every re-render of the greeting button.
        sayHiDrawable = DrawableFactory.createStrokedDrawable(
            this,
            44f,
            1f,
            com.raltelio.framework.R.color.color_FF639D,
            com.raltelio.framework.R.color.white
        )
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // The more dialog receives the viewed user's id as a string.
        findViewById<ImageView>(R.id.ivMore).setClickDelay {
            UserReportHelper.showMoreDialog(userId.toString())
        }
        // The listener is attached first and the icon is then hidden on one's own page, so it
        // cannot be tapped there.
        if (isSelf) {
            findViewById<ImageView>(R.id.ivMore).hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume rather than onCreate makes the page refresh after returning from
        // MinePersonEditActivity or any other screen.
        requestPersonInfo()
    }

    private fun requestPersonInfo() {
        RetrofitManager
            .homeApi()
            .getPersonalInfo(userId)
            .bindLifecycle(lifecycle)
            .enqueueWithCallbacks({
                // A successful response with null data changes nothing: the views and the
                // personInfo field keep their previous values.
                it?.data?.let { personInfo ->
                    this.personInfo = personInfo
                    findViewById<ImageView>(R.id.ivCover).loadAvatar(
                        personInfo.coverUrl,
                        R.drawable.mine_home_cover_default
                    )
                    findViewById<TextView>(R.id.tvNickName)?.text = personInfo.nickname
                    findViewById<TextView>(R.id.tvID)?.text = "" + personInfo.id
                    renderPhotos(personInfo)
                    renderProfileInfo(personInfo)
                    updateActionButtons(personInfo)
                }
            }, {
                (it?.errorMsg ?: "请求失败").showToastOnMain()
                // After a failure the page still renders, using fallback data from refreshHeader.
                refreshHeader()
            })
    }

    /**
     * For one's own page the header is filled from UserCache; for another user the header is left
     * as it was. The rest is rendered from a freshly constructed PersonInfoResult, so what appears
     * depends on that class's defaults.
     */
    private fun refreshHeader() {
        if (isSelf) {
            val userinfo = UserCache.userInfo
            userinfo?.let { info ->
                findViewById<ImageView>(R.id.ivCover).apply {
                    loadAvatar(info.avatar, R.drawable.mine_home_cover_default)
                }
                findViewById<TextView>(R.id.tvNickName)?.text = info.nickName
                findViewById<TextView>(R.id.tvID)?.text = "${info.id}"
            }
        }
        // This local shadows the field, so the personInfo field is not overwritten by the empty
        // result.
        val personInfo = PersonInfoResult()
        renderPhotos(personInfo)
        renderProfileInfo(personInfo)
        updateActionButtons(personInfo)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateActionButtons(result: PersonInfoResult) {
        if (isSelf) {
            findViewById<ImageView>(R.id.ivFollow).setGone()
            setLeftButton(
                "",
                com.raltelio.room.R.drawable.room_title_edit
            ).setOnClickListener {
                SensorsHelper.trackAppClick("")
                startActivity(Intent(this, MinePersonEditActivity::class.java))
            }
        } else if (result.role == 1) {
            if (result.anchorStatus == makeFriendStatus) {
                //交友
                findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.mine_status_makefriend)
                val buttonState = buildSayHiState(result)
                // A showType of 2 selects the video icon; any other value, including 1, selects
                // the audio icon.
                val iconId = if (result.showType == 2) {
                    R.drawable.mine_page_video
                } else {
                    R.drawable.mine_page_audio
                }
                // Left button: greeting or chat, depending on sayHiFlag. Right button: opens the
                // order dialog through to1v1.
                setBottomButtons(
                    buttonState.first,
                    buttonState.second,
                    buttonState.third,
                    {
                        handleSayHiToChat(result)
                    },
                    "",
                    iconId,
                    null,
                    {
                        to1v1()
                    }
                )
            } else if (result.anchorStatus == liveStatusA || result.anchorStatus == liveStatusB) {
                //正在交友
                findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.mine_status_living)
                // The left button has no text and no icon and enters the live room through
                // sendGift; the right button opens private chat.
                setBottomButtons(
                    "",
                    null,
                    null,
                    {
                        sendGift()
                    },
                    "聊聊",
                    R.drawable.mine_page_chat,
                    null,
                    {
                        startCall()
                    }
                )
            } else if (result.anchorStatus == friendStatus) {
                val buttonState = buildSayHiState(result)
                if (result.online) {
                    findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.mine_status_online)
                } else {
                    findViewById<ImageView>(R.id.ivStatus).setImageResource(com.raltelio.framework.R.drawable.transparent)
                }
                // Single-button mode; its text, icon and background come from the same greeting
                // state as the 100 branch.
                setLeftButton(
                    buttonState.first,
                    buttonState.second,
                    buttonState.third,
                ).setOnClickListener {
                    handleSayHiToChat(result)
                }
            }
        } else {
            if (result.online) {
                findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.mine_status_online)
            } else {
                findViewById<ImageView>(R.id.ivStatus).setImageResource(com.raltelio.framework.R.drawable.transparent)
            }
            setLeftButton(
                "聊聊",
                R.drawable.mine_page_chat
            ).setOnClickListener {
                startCall()
            }
        }
        if (!isSelf) {
            handleFollow(result)
        }
    }

    /**
     * 资料信息
     * @param result
     */
    private fun renderProfileInfo(result: PersonInfoResult) {
        findViewById<TextView>(R.id.tvSex)?.text = when {
            result.sex isEqualTo 2 -> ""
            result.sex isEqualTo 1 -> ""
            else -> ""
        }
        findViewById<TextView>(R.id.tvHeight)?.text = result.height.getNumText()
        findViewById<TextView>(R.id.tvCity)?.text = result.city?.province.getDisplayText()
        // A null or negative value shows nothing; otherwise the value is an index into
        // Constellation.values(), for example 0 gives the first entry's title, so it must be less
        // than that enum's size.
        findViewById<TextView>(R.id.tvXz)?.text =
            if (result.constellation.isNull() || result.constellation!! < 0) {
                ""
            } else {
                Constellation.values()[result.constellation!!].title
            }
        findViewById<TextView>(R.id.tvAge)?.text = result.age.getNumText()
        findViewById<TextView>(R.id.tvKg)?.text = result.weight.getNumText()
        findViewById<TextView>(R.id.tvHome)?.text = result.hometown?.province.getDisplayText()
        findViewById<TextView>(R.id.tvLoveStatus)?.text = result.emotion.getDisplayText()
        findViewById<TextView>(R.id.tvMineIntroduce)?.text =
            result.introduce.getDisplayText()
    }

    /**
     * 照片数据
     * @param result
     */
    private fun renderPhotos(result: PersonInfoResult) {
        // With no photos the whole picture section is hidden and no preview listeners are
        // attached.
        if (result.photos.isEmpty()) {
            findViewById<RelativeLayout>(R.id.layoutPicture).setGone()
        } else {
            findViewById<RelativeLayout>(R.id.layoutPicture).setVisible()
            // Both lists are built in one pass over photos, so thumbnail position i and preview
            // position i refer to the same photo.
            var thumbPictureList = ArrayList<String>()
            val preViewList = ArrayList<LocalMedia>()
            result.photos.forEach {
                thumbPictureList.add(it.url)
                val localMedia = LocalMedia()
                localMedia.path = it.url
                localMedia.mimeType = "image/*"
                preViewList.add(localMedia)
            }
            findViewById<PicturePreview>(R.id.pictureView).setPictureData(thumbPictureList.toMutableList())
            findViewById<ImageView>(R.id.ivPhotoBack).setOnClickListener {
                // Tapping the photo back image always opens the preview at the first photo.
                openPreview(0, preViewList)
            }
            findViewById<PicturePreview>(R.id.pictureView).setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    if (isSelf) {
                        SensorsHelper.trackAppClick("")
                    } else {
                        SensorsHelper.trackAppClick("")
                    }
                    // The tapped thumbnail position becomes the preview's starting index.
                    openPreview(i, preViewList)
                }
            })
        }
    }

    fun openPreview(i: Int, preViewList: ArrayList<LocalMedia>) {
        // An empty list returns early, so the preview is never started with nothing to show.
        if (preViewList.isEmpty()) {
            return
        }
        // Opens PictureSelector's external full-screen preview at index i, using
        // PictureImageEngine to load images.
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(PictureImageEngine)
            .isPreviewFullScreenMode(true)
            .setExternalPreviewEventListener(PreviewEventListener())
            .startActivityPreview(i, false, preViewList)
    }

    /**
     * 设置单个按钮
     * @param text 按钮文字
     * @param resourceId 按钮ICON
     */
    private fun setLeftButton(
        text: String?,
        resourceId: Int?,
        drawable: Drawable? = null
    ): View {
        // Single-button mode: the right button and spacer are hidden. A null drawable falls back
        // to a rounded gradient. The left layout is returned so the caller can attach its click
        // listener, which replaces any listener from an earlier render.
        findViewById<RelativeLayout>(R.id.layoutRightBut).setGone()
        findViewById<RelativeLayout>(R.id.layoutLeftBut).setVisible()
        findViewById<View>(R.id.space).setGone()
        findViewById<RelativeLayout>(R.id.layoutLeftBut).background =
            drawable ?: DrawableFactory.createRoundedGradient(44f, "", "")
        findViewById<TextView>(R.id.tvLeftBut).text = text
        if (resourceId == null) {
            findViewById<ImageView>(R.id.ivLeftIcon).setGone()
        } else {
            findViewById<ImageView>(R.id.ivLeftIcon).setVisible()
            findViewById<ImageView>(R.id.ivLeftIcon).setImageResource(resourceId)
        }
        return findViewById<RelativeLayout>(R.id.layoutLeftBut)
    }

    /**
     * 设置底部双按钮
     * @param left 左按钮文字
     * @param resourcesIdLeft 左按钮ICON
     * @param leftOnClickListener 左按钮监听
     * @param right 右按钮文字
     * @param resourceIdRight 右按钮ICON
     * @param rightOnClickListener 右按钮监听
     */
    private fun setBottomButtons(
        left: String?,
        resourcesIdLeft: Int?,
        drawableLeft: Drawable?,
        leftOnClickListener: View.OnClickListener?,
        right: String?,
        resourceIdRight: Int?,
        drawableRight: Drawable?,
        rightOnClickListener: View.OnClickListener?
    ) {
        // Two-button mode shows both buttons and the spacer between them; null drawables fall back
        // to generated gradients of radius 44.
        findViewById<RelativeLayout>(R.id.layoutRightBut).setVisible()
        findViewById<RelativeLayout>(R.id.layoutLeftBut).setVisible()
        findViewById<View>(R.id.space).setVisible()
        findViewById<RelativeLayout>(R.id.layoutRightBut).background = drawableRight
            ?: DrawableFactory.createRadiusGradient(44f)
        findViewById<RelativeLayout>(R.id.layoutLeftBut).background =
            drawableLeft ?: DrawableFactory.createRoundedGradient(44f, "", "")

        findViewById<TextView>(R.id.tvRightBut).text = right
        findViewById<TextView>(R.id.tvLeftBut).text = left
        // A null icon id hides that ImageView; a non-null id shows it and sets the image.
        if (resourceIdRight == null) {
            findViewById<ImageView>(R.id.ivRightIcon).setGone()
        } else {
            findViewById<ImageView>(R.id.ivRightIcon).setVisible()
            findViewById<ImageView>(R.id.ivRightIcon).setImageResource(resourceIdRight)
        }
        if (resourcesIdLeft == null) {
            findViewById<ImageView>(R.id.ivLeftIcon).setGone()
        } else {
            findViewById<ImageView>(R.id.ivLeftIcon).setVisible()
            findViewById<ImageView>(R.id.ivLeftIcon).setImageResource(resourcesIdLeft)
        }
        // Listeners are set on every call, so each render replaces those left by a previous
        // render.
        findViewById<RelativeLayout>(R.id.layoutRightBut)?.setOnClickListener(rightOnClickListener)
        findViewById<RelativeLayout>(R.id.layoutLeftBut)?.setOnClickListener(leftOnClickListener)
    }

    /**
     * 处理关注按钮
     * @param result
     */
    private fun handleFollow(result: PersonInfoResult) {
        findViewById<ImageView>(R.id.ivFollow).setVisible()
        // FollowManager picks one of three callbacks from followStatus, and that callback sets the
        // initial icon.
        FollowManager.dispatchFollowState(result.followStatus, {
            //未关注
            findViewById<ImageView>(R.id.ivFollow).setImageResource(R.drawable.mine_no_follow)
        }, {
            //已关注
            findViewById<ImageView>(R.id.ivFollow).setImageResource(R.drawable.mine_has_follow)
        }, {
            //互相关注
            findViewById<ImageView>(R.id.ivFollow).setImageResource(R.drawable.mine_each_follow)
        })
        findViewById<ImageView>(R.id.ivFollow).setOnClickListener {
            SensorsHelper.trackAppClick("")
            // The click reads result.followStatus at click time, and the callbacks below update
            // it, so repeated taps alternate. For example 0 follows, then the returned status
            // (null becomes 0) is stored; 1 or 2 unfollows and stores 0; 3 follows and shows the
            // mutual icon. Other values do nothing.
            when (result.followStatus) {
                0 -> {
                    //未关注 -> 已关注
                    FollowManager.followUser(result.id) {
                        result.followStatus = it.orZeroInt()
                        findViewById<ImageView>(R.id.ivFollow)
                            .setImageResource(R.drawable.mine_has_follow)
                    }
                }
                1, 2 -> {
                    //已关注，取消关注
                    FollowManager.unfollowUser(result.id) {
                        result.followStatus = 0
                        findViewById<ImageView>(R.id.ivFollow)
                            .setImageResource(R.drawable.mine_no_follow)
                    }
                }
                3 -> {
                    //关注后变为互相关注
                    FollowManager.followUser(result.id) {
                        result.followStatus = it.orZeroInt()
                        findViewById<ImageView>(R.id.ivFollow)
                            .setImageResource(R.drawable.mine_each_follow)
                    }
                }
            }
        }
    }

    /**
     * 处理打招呼
     * @param result
     */
    private fun handleSayHiToChat(result: PersonInfoResult) {
        // Once greeted, the button opens chat. Otherwise it sends the greeting, and on success
        // sets the flag and re-renders, so the same button switches to "聊聊".
        if (result.sayHiFlag) {
            startCall()
        } else {
            accost {
                result.sayHiFlag = true
                updateActionButtons(result)
            }
        }
    }

    private fun buildSayHiState(result: PersonInfoResult): Triple<String?, Int?, Drawable?> {
        // The Triple is ordered (text, icon, background) to match the parameter order of
        // setLeftButton and setBottomButtons. This method also sets tvLeftBut's text colour as a
        // side effect.
        var sayHiStringRes: String?
        var sayHiIconRes: Int? = R.drawable.mine_page_chat
        var sayHiBackground: Drawable? = null
        if (result.sayHiFlag) {
            sayHiStringRes = "聊聊"
            findViewById<TextView>(R.id.tvLeftBut).setTextColor(Color.parseColor(""))
        } else {
            sayHiStringRes = ""
            findViewById<TextView>(R.id.tvLeftBut).setTextColor(Color.parseColor(""))
            // A transparent drawable is used rather than null, so the icon view stays visible but
            // shows nothing.
            sayHiIconRes = com.raltelio.framework.R.drawable.transparent
            sayHiBackground = sayHiDrawable
        }
        return Triple(sayHiStringRes, sayHiIconRes, sayHiBackground)
    }

    private fun accost(onSuccess: () -> Unit) {
        RetrofitManager
            .homeApi()
            .postBossAccost(HashMap<String, String>().apply {
                // The fetched id is preferred; before any successful fetch the intent's userId is
                // sent instead.
                this["anchorId"] = personInfo?.id?.toString() ?: userId.toString()
            })
            .bindLifecycle(lifecycle)
            .enqueueWithCallbacks({
                // On success the dialog is shown before onSuccess re-renders the buttons. On
                // failure a toast appears only when the error carries a message.
                AccostSuccessDialog(this).show()
                onSuccess()
            }, {
                it?.errorMsg?.showToastOnMain()
            })
    }

    /**
     * 打开邀请dialog
     */
    private fun to1v1() {
        // Does nothing until a fetch has succeeded. It fetches the full user info by id and shows
        // MakeOrderDialog only for non-null data; no failure callback is passed.
        if (personInfo != null) {
            if (personInfo!!.showType == 1) {
                SensorsHelper.trackAppClick("")
            } else {
                SensorsHelper.trackAppClick("")
            }
            RetrofitManager.userApi()
                .getUserInfo(personInfo!!.id)
                .bindLifecycle(lifecycle)
                .enqueueWithCallbacks({
                    val userInfo = it?.data
                    if (userInfo != null) {
                        MakeOrderDialog(this@MineHomePageActivity).withOrderInfo(userInfo).show()
                    }
                })
        }
    }

    /**
     * 打开私聊
     */
    private fun startCall() {
        SensorsHelper.trackAppClick("")
        // Chat is opened for the intent's userId, not for personInfo.id.
        HomeClubMessageCache.openP2pChat(userId, this)
    }

    private fun sendGift() {
        if (personInfo != null) {
            // A missing roomId becomes 0 and a missing channelName becomes an empty string before
            // entering the room.
            LiveRoomHelper.enterRoom(personInfo!!.roomId ?: 0L, personInfo!!.channelName ?: "", 0)
        }
    }

    /**
     * A nested (not inner) class, so it holds no reference to the activity; deleting does nothing
     * and long-press download returns false.
     */
    class PreviewEventListener : OnExternalPreviewEventListener {
        override fun onPreviewDelete(position: Int) {
        }

        override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
            return false
        }
    }
}
