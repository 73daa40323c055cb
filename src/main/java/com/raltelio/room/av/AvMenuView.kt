/*
 * Builds and drives the horizontal action bar of a one-to-one audio/video room. Item factories
 * append camera, beauty, game, gift, answer and message-input entries to this layout, using
 * labeled items or compact icons depending on calling. Video can render in two places: a floating
 * window added to the activity's content layout, and the host's fullTextureLayout. previewMode
 * records where the local camera preview sits, and click handlers move the local preview and the
 * peer stream between the two through VideoRtcManager, reporting camera changes with roomOperate.
 * bindRoomInfo must run before the float view, gift or stream methods, since they dereference
 * waiterRoomInfo and use peerId and roomId.
 */
package com.raltelio.room.av

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.ignore
import app.ext.inflateChild
import app.ext.inflateView
import app.ext.isNull
import app.ext.loadAvatar
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import app.rtc.VideoRtcManager
import app.ui.RoundRectOutlineProvider
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.getContentLayout
import com.raltelio.framework.utils.ext.removeFromParent
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setClickListener
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.framework.utils.socket.data.From
import com.raltelio.framework.widget.round.NiceImageView
import com.raltelio.room.R
import com.raltelio.room.av.data.PreviewMode.DEFAULT
import com.raltelio.room.av.data.PreviewMode.MAX
import com.raltelio.room.av.data.PreviewMode.OPENED
import com.raltelio.room.av.data.PreviewMode.SMALL
import com.raltelio.room.av.data.WaiterRoomInfo
import com.raltelio.room.game.GameUtils
import com.raltelio.room.liveroom.dialog.SendGiftDialog
import com.raltelio.room.liveroom.view.RoomSendMessageView
import com.raltelio.room.widget.feed.RoomFeedView
import com.raltelio.rtc.beauty.HalfScreenBeautyDialog
import com.raltelio.rtc.config.Config
import com.raltelio.rtc.ui.PreVideoHelper
import app.util.KeyboardHeightObserver as KeyboardHeightHelper
import room.canShowFloatView
import room.isCurrentUserWaiter
import app.rtc.stream.StreamInfo

class AvMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Creates the gift dialog on first access and returns the same instance afterwards, keeping it
     * in mGiftDialog.
     */
    private val giftDialog: SendGiftDialog?
        get() {
            if (mGiftDialog.isNull()) {
                mGiftDialog = SendGiftDialog(context)
            }
            return mGiftDialog!!
        }

    /**
     * Id of the other party, set by bindRoomInfo; while it is still empty the gift item sends to
     * id 0.
     */
    private var peerId: String
    private var roomId: String
    /**
     * Must be set before items are built: true makes the factories produce icon-only items, false
     * makes them produce icon-plus-label items. It also changes how camera toggles render and how
     * findMenuItem locates the beauty entry.
     */
    var calling: Boolean = false
    private var mGiftDialog: SendGiftDialog? = null

    private var waiterRoomInfo: WaiterRoomInfo? = null

    /**
     * Run by the video and audio answer buttons; a no-op until showCallButtons replaces it.
     */
    private var answer: () -> Unit = {}

    /**
     * Where the local camera preview is: SMALL in the floating window, MAX in fullTextureLayout.
     * OPENED is set after the camera is turned off during a call, and DEFAULT after it is turned
     * off outside a call.
     */
    var previewMode = DEFAULT

    /**
     * Read only by the float-view click for the waiter, to choose between video and avatar after a
     * swap.
     */
    var userVideoOpen = false

    /**
     * Host callback given a Boolean each time previews move between containers; a no-op until
     * showCallMenu sets it.
     */
    private var videoShow: (Boolean) -> Unit

    /**
     * Large video container supplied by the host; several paths force-unwrap it, so it has to be
     * set before camera or preview actions run.
     */
    var fullTextureLayout: FrameLayout? = null


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        videoShow = {}
        peerId = ""
        roomId = ""
    }

    /**
     * Appends the camera toggle, whose argument says whether the camera is on and picks the close
     * or open icon. The view's tag holds the state. A non-null tag means off, so a click turns the
     * camera on. A null tag means on, so a click turns it off, and onCameraClosed then sets the
     * tag to false for the next click.
     */
    private val cameraItem: (Boolean) -> View = {
        var iconId = R.drawable.icon_av_video_open
        var iconName = "开启摄像头"
        if (it) {
            iconId = R.drawable.icon_av_video_close
            iconName = "关闭摄像头"
        }

        val view = if (calling) {
            val iconId2 = if (it) {
                R.drawable.icon_av_video_close_s
            } else {
                R.drawable.icon_av_video_open_s
            }
            createIconItem(iconId2)
        } else {
            createLabeledItem(
                iconName, iconId
            )
        }
        val itemView = view.setClickListener {

            if (it.tag != null) {
                setMenuEnabled("美化", true)
                showCloseCameraItem(it)
            } else {
                onCameraToggled(enable = false, view = it)
                onCameraClosed(it)
            }
            // Refresh the floating window after either transition.
            floatView.refresh()
        }

        if (!it) {
            itemView.tag = true
        }
        itemView
    }

    /**
     * 视频呼叫
     */
    private var videoItem: () -> View = {
        val view = createCallItem(R.drawable.icon_av_call_video)
        view.setClickListener {
            "接听".ignore()
            // Reads the answer field at click time, so a later showCallButtons call changes what
            // an existing button does.
            answer()
        }
    }

    /**
     * 音频呼叫
     */
    private var audioItem: () -> View = {
        val view = createCallItem(R.drawable.icon_av_call_audio)
        view.setClickListener {
            "接听".ignore()
            answer()
        }
    }

    /**
     * Game entry; opens the game list dialog with this view's context.
     */
    private var funActItem: () -> View = {
        val view = if (calling) {
            createIconItem(R.drawable.icon_av_game_s)
        } else {
            createLabeledItem(
                "互动游戏", R.drawable.icon_av_game
            )
        }

        view.setClickListener {
            GameUtils.showGameListDialog(context)
        }
    }

    /**
     * Gift entry; the recipient id comes from peerId, or 0 when it is empty, and the room id text
     * comes from waiterRoomInfo through orEmpty.
     */
    private var giftItem: () -> View = {
        val view = if (calling) {
            createIconItem(R.drawable.icon_av_gift_s)
        } else {
            createLabeledItem(
                "送礼", R.drawable.icon_av_gift
            )
        }

        view.setClickListener {
            val user = UserInfo()
            user.id = if (peerId.isNotEmpty()) peerId.toLong() else 0L
            giftDialog!!.showForUser(
                waiterRoomInfo?.roomId.orEmpty().toString(), "O2O", user
            )
        }
    }

    /**
     * Beauty entry; the dialog opens only when the current activity is a FragmentActivity,
     * otherwise the click does nothing.
     */
    private var beautyItem: () -> View = {
        (if (calling) {
            createIconItem(R.drawable.icon_av_beauty_s)
        } else {
            createLabeledItem(
                "美化", R.drawable.icon_av_beauty
            )
        }).setClickListener {
            val fragment = HalfScreenBeautyDialog()
            ActivityHolder.currentActivity()?.takeIf { activity -> activity is FragmentActivity }
                ?.let { activity -> fragment.show((activity as FragmentActivity).supportFragmentManager, "HalfScreenBeautyDialog") }
        }
    }

    /**
     * Floating window that attachFloatView adds to the activity content layout; its textureLayout
     * is the small video container.
     */
    private var floatView = AvWidowFloatView(context)

    /**
     * Calls each factory in argument order, and because every factory appends its view, this order
     * is the on-screen order.
     */
    private fun invokeAll(vararg items: () -> Any?) {
        items.forEach {
            it()
        }
    }

    /**
     * Stores the room and derives the peer: when the current user is the boss the peer is the
     * waiter, otherwise it is the boss. For example, with boss id 5 and the user logged in as 5,
     * peerId becomes the waiter's id.
     */
    fun bindRoomInfo(userData: WaiterRoomInfo) {
        waiterRoomInfo = userData
        val peer = if (userData.boss.id == UserCache.userId) {
            waiterRoomInfo!!.waiter
        } else {
            waiterRoomInfo!!.boss
        }
        peerId = peer.id.toString()
        roomId = userData.roomId.toString()

        // An already expanded preview is reported as camera on, so the server state matches the
        // local state.
        if (previewMode.isExpanded()) {
            roomOperate(1)
        }
        // The float view is attached first, because it may move the local preview and set SMALL.
        // The peer stream then starts in fullTextureLayout, or in a container chosen from
        // previewMode if that layout is null.
        attachFloatView()
        bindPreviewTexture(fullTextureLayout)
    }

    /**
     * Adds the message entry and wires it to the activity's shared input and feed views, which are
     * looked up by id and may be absent. Keyboard height changes then move those views.
     */
    fun addSendMessageView() {
        val sendMessageView = inflateChild(R.layout.layout_av_input_view)
        addView(sendMessageView)
        val feedView = ActivityHolder.currentActivity()?.findViewById<RoomFeedView>(R.id.feedView)
        val inputView = ActivityHolder.currentActivity()?.findViewById<RoomSendMessageView>(R.id.sendMessageView)
        sendMessageView.setClickDelay {
            inputView?.showInput()
        }
        // Heights above 200 pixels count as an open keyboard; smaller values, including 0 on
        // close, restore the resting margins.
        KeyboardHeightHelper.observe(ActivityHolder.fromContext(context)!!) { height ->
            if (height > 200) {
                inputView?.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    // Outside the virtual-key state lastBottom is added: a 700 px keyboard with
                    // lastBottom 120 gives an 820 px margin.
                    lp.bottomMargin = if (DisplayUtils.state != DisplayUtils.STATE_VIRTUAL_KEY) {
                        height + DisplayUtils.lastBottom
                    } else {
                        height
                    }
                    // Make the text field focusable and focus it, so typing goes to the raised
                    // input.
                    it.findViewById<EditText>(R.id.edittext).apply {
                        isFocusableInTouchMode = true
                        isFocusable = true
                        requestFocus()
                    }
                    it.layoutParams = lp
                }

                feedView?.let {
                    val params = it.layoutParams as ConstraintLayout.LayoutParams
                    // Keep the feed 55dp above the keyboard.
                    params.bottomMargin = height + 55.dpToPxInt()
                    it.layoutParams = params
                }

            } else {
                feedView?.let {
                    val params = it.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = 111.dpToPxInt()
                    it.layoutParams = params
                }

                // On close the feed returns to 111dp and this bar to 21dp above the bottom.
                val params = this@AvMenuView.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = 21.dpToPxInt()
                this@AvMenuView.layoutParams = params
            }
        }
        // Messages typed in the shared input go out through SendMessageCallback.
        inputView?.let { it.messageCallback = SendMessageCallback(it) }
    }

    /**
     * Sends each message with its source over SocketManager, then calls dismissAit on the input
     * view.
     */
    class SendMessageCallback(private val sendMessageView: RoomSendMessageView) :
        RoomSendMessageView.MessageCallback {

        override fun onSend(message: String, from: From?) {
            SocketManager.sendMessage(message, from)
            sendMessageView.dismissAit()
        }
    }


    /**
     * Shows the floating window only when waiterRoomInfo allows it; the null assertion requires
     * bindRoomInfo to have run.
     */
    fun attachFloatView() {
        if (!waiterRoomInfo!!.canShowFloatView()) return

        ActivityHolder.fromContext(context)?.let {
            it.getContentLayout()?.let { layout ->
                floatView.removeFromParent()
                layout.addView(floatView)

                if (waiterRoomInfo!!.canShowFloatView()) {
                    val imgHead = floatView.findViewById<NiceImageView>(R.id.imgHead)
                    // Tag the small container with the avatar, so createPreviewTexture hides the
                    // avatar whenever video is placed there.
                    floatView.findViewById<FrameLayout>(R.id.textureLayout).tag = imgHead

                    // An expanded local preview moves into the floating window and the mode
                    // becomes SMALL.
                    if (previewMode.isExpanded()) {
                        previewMode = SMALL
                        VideoRtcManager.obtain().setRenderView(createPreviewTexture(floatView.findViewById(R.id.textureLayout)))
                    } else {
                        updateFloatHead(false)
                    }
                }

                // Avatar visibility follows the final mode.
                updateFloatHead(previewMode.isExpanded())

                addFloatViewClick()
            }
        }

    }

    /**
     * 上报房间摄像头状态
     *
     * @param operate 0 关闭摄像头 1 开启摄像头
     */
    private fun roomOperate(operate: Int) {
        // Success is ignored; only an error message is shown, as a toast.
        val map =
            JsonBody().put("roomId", roomId).put("type", "CAMERA").putAndGetRequestBody("operate", operate)
        liveRoomApi(RetrofitManager)
            .roomOperate(map).subscribe({}, { result ->
                result?.errorMsg?.let {
                    showToastOnMain(it)
                }
            })
    }

    /**
     * Opens the pre-video confirmation. On confirm the local camera renders in fullTextureLayout
     * as MAX. If the floating container is empty it goes there instead, as SMALL, with the avatar
     * hidden.
     */
    private fun preview(view: View) {
        PreVideoHelper.showDialog({
            var layout: FrameLayout? = fullTextureLayout
            previewMode = MAX
            if (floatView.findViewById<FrameLayout>(R.id.textureLayout).childCount == 0) {
                layout = floatView.findViewById<FrameLayout>(R.id.textureLayout)
                previewMode = SMALL
                updateFloatHead(true)
            } else {
                videoShow(true)
            }
            VideoRtcManager.obtain().setRenderView(
                createPreviewTexture(
                    layout!!
                )
            )
            // Video is enabled and reported as on after the render view is set.
            VideoRtcManager.obtain().setConfig(Config.VIDEO, true)
            roomOperate(1)
        }, {
            // On cancel the camera item returns to its off look unless a preview is already
            // expanded.
            if (!previewMode.isExpanded()) {
                onCameraClosed(view)
            }
        });
    }

    /**
     * Empties the container, adds a new TextureView clipped to 8dp rounded corners and returns it
     * for rendering. Any View stored in the container's tag, such as the float avatar, is hidden
     * first.
     */
    private fun createPreviewTexture(container: ViewGroup): TextureView {
        (container.tag as? View)?.setGone()
        val texture = TextureView(context).apply {
            outlineProvider = RoundRectOutlineProvider(8.dpToPxInt())
            clipToOutline = true
        }
        container.removeAllViews()
        container.addView(
            texture, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return texture;
    }

    /**
     * Gives the camera item its off look, disables the beauty entry and sets the tag to false, so
     * the next click turns the camera on.
     */
    private fun onCameraClosed(view: View) {
        setMenuEnabled("美化", false)
        if (calling) {
            (view as? ImageView)?.setImageResource(R.drawable.icon_av_video_open_s)
        } else {
            view.findViewById<ImageView>(R.id.imgMenu).setImageResource(R.drawable.icon_av_video_open)
            view.findViewById<TextView>(R.id.tvMenu).text = "开启摄像头"
        }
        view.tag = false
    }

    /**
     * During a call, if the mode allows, video is switched on or off and the preview goes to
     * fullTextureLayout when isMaxPreview holds, or to the floating container otherwise. The mode
     * becomes MAX or SMALL on enable and OPENED on disable, and the change is reported. If the
     * mode does not allow it, the preview dialog opens instead.
     */
    private fun onCameraToggled(enable: Boolean, view: View) {
        if (calling) {
            if (previewMode.isEnabled()) {
                VideoRtcManager.obtain().setConfig(Config.VIDEO, enable)
                var mode = SMALL
                var viewS: FrameLayout
                if (isMaxPreview) {
                    videoShow(enable)
                    mode = MAX
                    viewS = fullTextureLayout!!
                } else {
                    updateFloatHead(enable)
                    viewS = floatView.findViewById(R.id.textureLayout)
                }

                if (enable) {
                    VideoRtcManager.obtain().setRenderView(createPreviewTexture(viewS))
                } else {
                    mode = OPENED
                }
                previewMode = mode
                roomOperate(if (enable) 1 else 0)
            } else {
                preview(view)
            }
        } else {
            // Outside a call fullTextureLayout is always used, and disabling returns the mode to
            // DEFAULT.
            if (enable) {
                VideoRtcManager.obtain().setConfig(Config.VIDEO, true)
                VideoRtcManager.obtain().setRenderView(createPreviewTexture(fullTextureLayout!!))
            } else {
                VideoRtcManager.obtain().setConfig(Config.VIDEO, false)
                fullTextureLayout?.removeAllViews()
                previewMode = DEFAULT
            }
            // In both non-call cases the centerInfo view beside fullTextureLayout is made visible.
            val parent = fullTextureLayout?.parent
            (parent as? ViewGroup)?.findViewById<View>(R.id.centerInfo)?.let {
                it.setVisible()
            }
        }
    }

    /**
     * Dims an item to 0.2 alpha and blocks clicks, or restores full alpha and clicks; it does
     * nothing when the item is not found.
     */
    private fun setMenuEnabled(menuName: String, enable: Boolean) {
        val menuItem = findMenuItem(menuName)
        menuItem?.let {
            it.alpha = if (enable) 1.0f else 0.2f
            it.isClickable = enable
        }
    }

    /**
     * 预览是否是小窗
     *
     * @return true 小窗预览
     */
    val isSmallPreview: Boolean
        get() = previewMode == SMALL

    /**
     * When expanded, MAX gives true and SMALL gives false; in every other case it is true only
     * when fullTextureLayout holds no view, which needs that layout to be set.
     */
    private val isMaxPreview: Boolean
        get() = if (previewMode.isExpanded() && previewMode == SMALL) {
            false
        } else if (previewMode.isExpanded() && previewMode == MAX) {
            true
        } else {
            fullTextureLayout!!.childCount == 0
        }

    /**
     * Returns the first child whose label text equals menuName, or null.
     */
    private fun findMenuItem(menuName: String): View? {
        // Icon-only call items have no label, so beauty is found by position: showCallMenu adds
        // the message entry at index 0 and the beauty item at index 1.
        if (calling && menuName == "美化") {
            return getChildAt(1)
        }

        var targetChild: View? = null
        var i = 0
        val childCount = childCount
        while (i < childCount) {
            val tempChild = getChildAt(i)
            val tvMenu = tempChild.findViewById<TextView>(R.id.tvMenu)
            if (tvMenu.text.toString() == menuName) {
                targetChild = tempChild
                break
            }
            i++
        }
        return targetChild
    }

    /**
     * Turns the camera on through onCameraToggled, gives the item its close look and clears the
     * tag, so the next click turns the camera off.
     */
    private fun showCloseCameraItem(view: View) {
        onCameraToggled(enable = true, view = view)
        if (calling) {
            (view as? ImageView)?.setImageResource(R.drawable.icon_av_video_close_s)
        } else {
            view.findViewById<TextView>(R.id.tvMenu).text = "关闭摄像头"
            view.findViewById<ImageView>(R.id.imgMenu)
                .setImageResource(R.drawable.icon_av_video_close)
        }
        view.tag = null
    }

    /**
     * A video call gets the video answer button plus beauty; an audio call gets only the audio
     * answer button.
     */
    fun showCallButtons(videoCall: Boolean, answer: () -> Unit) {
        this.removeAllViews()
        this.answer = answer
        if (videoCall) {
            invokeAll(videoItem, beautyItem)
        } else {
            invokeAll(audioItem)
        }
    }

    /**
     * The message entry is added first, and calling is set before any factory runs, because the
     * factories read calling and findMenuItem expects beauty at index 1.
     */
    fun showCallMenu(preview: Boolean, videoCall: Boolean, videoShow: (Boolean) -> Unit) {
        removeAllViews()
        this.videoShow = videoShow

        layoutParams.width = DisplayUtils.screenWidth
        addSendMessageView()

        calling = true

        // Preview on with an audio call adds a camera item in the current preview state, with
        // beauty enabled only while expanded. Preview on with a video call adds beauty and games.
        // Without preview the bar holds games, plus gifts for audio calls.
        if (preview) {
            if (videoCall) {
                invokeAll(beautyItem, funActItem)
            } else {
                beautyItem()
                cameraItem(previewMode.isExpanded())
                invokeAll(funActItem, giftItem)
                setMenuEnabled("美化", previewMode.isExpanded())
            }
        } else {
            invokeAll(funActItem)
            if (!videoCall)
                invokeAll(giftItem)
        }
    }

    /**
     * Adds one open-camera item. When the pre-video dialog is confirmed, the item removes itself
     * and appends the camera item in its on state plus beauty. Cancel does nothing.
     */
    fun showPreviewMenu() {
        createLabeledItem(
            "开启摄像头",
            R.drawable.icon_av_video_open
        ).setClickListener { view ->
            PreVideoHelper.showDialog({
                view.removeFromParent()
                cameraItem(true)
                //展示美颜功能
                beautyItem()
            }, {})
        }
    }

    /**
     * Renders the local camera into fullTextureLayout as MAX and shows the centerInfo view beside
     * it.
     */
    fun showFullPreview() {
        previewMode = MAX
        VideoRtcManager.obtain().setRenderView(createPreviewTexture(fullTextureLayout!!))
        val parent = fullTextureLayout?.parent
        (parent as? ViewGroup)?.findViewById<View>(R.id.centerInfo)?.let {
            it.setVisible()
        }
    }

    /**
     * attachFloatView can add the window again later.
     */
    fun hideFloatView() {
        floatView.removeFromParent()
    }

    private fun addFloatViewClick() {
        // Tapping the floating window swaps the two containers; expanded is read before any
        // change, so the code after it uses the mode from before the tap.
        floatView.onClick = {
            var layout: FrameLayout? = fullTextureLayout
            val expanded = previewMode.isExpanded()

            if (isMaxPreview) {
                // With isMaxPreview the peer goes to fullTextureLayout and the floating container
                // is cleared. Otherwise the peer goes into the floating container and
                // fullTextureLayout is cleared.
                floatView.findViewById<FrameLayout>(R.id.textureLayout).removeAllViews()
                videoShow(true)
                updateFloatHead(expanded)
            } else {
                layout = floatView.findViewById<FrameLayout>(R.id.textureLayout)
                fullTextureLayout?.removeAllViews()
                updateFloatHead(true)
                videoShow(expanded)
            }

            bindPreviewTexture(layout!!)

            if (expanded) {
                // MAX moves the local camera into the floating window as SMALL; SMALL moves it
                // into fullTextureLayout as MAX. For a waiter the other side then follows
                // userVideoOpen.
                if (previewMode == MAX) {
                    VideoRtcManager.obtain().setRenderView(createPreviewTexture(floatView.findViewById<FrameLayout>(R.id.textureLayout)))
                    if (waiterRoomInfo.isCurrentUserWaiter()) {
                        videoShow(userVideoOpen)
                    }
                    previewMode = SMALL
                } else {
                    VideoRtcManager.obtain().setRenderView(createPreviewTexture(fullTextureLayout!!))
                    if (waiterRoomInfo.isCurrentUserWaiter()) {
                        updateFloatHead(userVideoOpen)
                    }
                    previewMode = MAX
                }
            }
        }
    }

    /**
     * Restarts the peer stream in a new texture. With no container given, it uses
     * fullTextureLayout while the local preview is SMALL and the floating container otherwise.
     */
    fun bindPreviewTexture(container: ViewGroup? = null) {
        var textureContainer = container
        if (container == null) {
            textureContainer = fullTextureLayout
            if (!isSmallPreview) {
                textureContainer = floatView.findViewById(R.id.textureLayout)
            }
        }
        VideoRtcManager.obtain().stopStream(peerId)
        VideoRtcManager.obtain().startStream(
            StreamInfo(
                peerId,
                createPreviewTexture(textureContainer!!)
            )
        )
    }

    /**
     * When videoShow is false, shows the avatar and clears the floating container; when it is
     * true, hides the avatar so the video shows.
     */
    fun updateFloatHead(videoShow: Boolean) {
        floatView.findViewById<NiceImageView>(R.id.imgHead).setVisibleOrInvisible(!videoShow)
        if (!videoShow) {
            floatView.findViewById<FrameLayout>(R.id.textureLayout).removeAllViews()
        }

        // A waiter sees the boss. Anyone else sees the boss when previewMode ranks before SMALL,
        // otherwise the waiter.
        var user = waiterRoomInfo!!.waiter
        if (waiterRoomInfo.isCurrentUserWaiter()) {
            user = waiterRoomInfo!!.boss
        } else if (previewMode < SMALL) {
            user = waiterRoomInfo!!.boss
        }
        val imgHead = floatView.findViewById<NiceImageView>(R.id.imgHead)
        imgHead.loadAvatar(user.avatar, 0)
    }

    /**
     * Inflates an icon-and-label item with 14dp side margins and appends it; findMenuItem later
     * matches on the label.
     */
    private fun createLabeledItem(label: String, iconRes: Int): View {
        val layout = context.inflateView(R.layout.item_av_menu)
        layout.findViewById<ImageView>(R.id.imgMenu).setImageResource(iconRes)

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = 14.dpToPxInt()
        params.rightMargin = 14.dpToPxInt()
        layout.findViewById<TextView>(R.id.tvMenu).text = label

        addView(layout, params)
        return layout
    }


    /**
     * Builds a round answer button from an empty labeled item: the small icon is hidden and the
     * 64dp background image carries the icon.
     */
    private fun createCallItem(iconRes: Int): View {
        val layout = createLabeledItem("", 0)
        val imgMenu: ImageView = layout.findViewById(R.id.imgMenu)
        imgMenu.setGone()
        layout.findViewById<ImageView>(R.id.imgMenuBg).setImageResource(iconRes)
        layout.findViewById<ImageView>(R.id.imgMenuBg).layoutParams =
            FrameLayout.LayoutParams(64.dpToPxInt(), 64.dpToPxInt())

        // Deferred with post, the bar is raised to 72dp to fit the larger button.
        post {
            layoutParams.height = 72.dpToPxInt()
        }
        return layout
    }


    /**
     * Appends a 34dp square icon with 8dp side margins and no label, the form used while calling.
     */
    private fun createIconItem(iconRes: Int): View {
        val image = ImageView(context)
        image.setImageResource(iconRes)

        val params = LayoutParams(34.dpToPxInt(), 34.dpToPxInt())
        image.setImageResource(iconRes)
        params.leftMargin = 8.dpToPxInt()
        params.rightMargin = 8.dpToPxInt()

        addView(image, params)
        return image
    }

}
