/*
 * A live-room overlay that tracks a two-anchor mic connection and the PK battle run on top of it,
 * switching its child sections as the status moves through CHATTING, PRE_PK, PK_ING, PUNISH and
 * PK_FINISHED. Socket actions arrive in onEvent and are parsed into PKStatusData or PKInfoData. UI
 * work is posted to the view's thread, and PKStatusManager lookups in connectMicStatus and
 * updatePKData refresh the shared pkInfo before handlePKStatus applies a status. handlePKStatus
 * drops any status equal to the stored pkStatus, so callers that need several branches must feed
 * them one at a time. Two HandlTimers drive the connection count-up label and the PK countdown
 * label.
 */
package com.raltelio.room.liveroom.pk

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter

import app.constants.InviteDataKeys
import app.display.DisplayUtils
import app.eventbus.MultipleEvent
import app.ext.dpToPxInt
import app.ext.getData
import app.ext.ignore
import app.ext.inflateChild
import app.ext.isEqualTo
import app.ext.loadAvatar
import app.ext.showToastOnMain

import com.raltelio.room.liveroom.pk.data.StatusParser

import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.forEachChild
import com.raltelio.framework.utils.ext.getContentLayout
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.time.HandlTimer
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.widget.item.ResGroup
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.live.base.BaseRoomView
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.liveroom.pk.data.PKInfoData
import com.raltelio.room.liveroom.pk.data.PKStatus
import com.raltelio.room.liveroom.pk.data.PKStatusData
import com.raltelio.room.liveroom.pk.data.StarBeInviteData
import com.raltelio.room.liveroom.view.RoomBottomView
import com.raltelio.room.liveroom.view.RoomSurfaceView

import app.account.AccountManager
import com.raltelio.room.utils.ChannelManager

import app.json.JsonParser

import ui.dialog.AlertDialogBuilder

import org.json.JSONObject

/**
 * PK 状态绑定管理
 */
class RoomPKView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseRoomView(context, attrs) {
    /**
     * Lookups by view id are memoised here by findPKView. An id that is not found is not stored,
     * so later calls search again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // The layout is inflated and attached before any cached lookup runs, so findPKView can
        // resolve its children.
        inflateChild(R.layout.layout_room_pk_view, true)
    }

    /**
     * This is recomputed on each access from the activity that hosts this view's context. It is
     * null when no activity can be resolved.
     */
    private val contentView: ViewGroup?
        get() {
            val activity = ActivityHolder.findActivity(context) ?: return null
            return activity.getContentLayout()
        }

    /**
     * The search starts from the activity content layout rather than this view, so it can reach
     * sibling views elsewhere on the screen.
     */
    private fun findRoomSurfaceView(): RoomSurfaceView? {
        return contentView?.findViewById(R.id.roomSurfaceView) ?: return null
    }

    private fun findRoomBottomView(): RoomBottomView? {
        return contentView?.findViewById(R.id.roomBottomView)
    }

    /**
     * One entry is picked as the local anchor: entry 0 if its uid matches the room user id,
     * otherwise entry 1. The list needs at least two entries. The local bar width is the local
     * share of the combined score, clamped to 0.1–0.9, times the screen width. Example: scores 300
     * and 100 give 0.75, so a 1080 px screen gives 810 px. Scores 5 and 95 give 0.05, which is
     * raised to 0.1.
     */
    private fun updateScoreBar(pkData: PKInfoData?) {
        val anchorList = pkData?.anchorList ?: return
        var myData: PKInfoData.AnchorListEntity? = anchorList[0]
        var otherData: PKInfoData.AnchorListEntity? = anchorList[1]
        if (myData?.uid != AccountManager.getRoomInfo().userId) {
            myData = anchorList[1]
            otherData = anchorList[0]
        }
        findPKView(R.id.tvMyValue).let {
            (it as TextView).text = myData!!.score.toString()
        }
        findPKView(R.id.tvOtherValue).let {
            (it as TextView).text = otherData!!.score.toString()
        }
        findPKView(R.id.myPKData)!!.apply {
            val lp = layoutParams.apply {
                val myScore = myData!!.score
                val otherScore = otherData!!.score
                // The division runs before the zero check. In Double arithmetic 0/0 gives NaN
                // instead of throwing, and the branch below replaces that value.
                var scale = myScore.toDouble() / (myScore + otherScore)
                if (myScore == 0L && otherScore == 0L) {
                    scale = 0.5
                } else {
                    if (scale > 0.9) {
                        scale = 0.9
                    } else if (scale < 0.1) {
                        scale = 0.1
                    }
                }
                width = (DisplayUtils.screenWidth * scale).toInt()
            }
            setLayoutParams(lp)
        }
    }

    /**
     * Each anchor's top contributors fill the PKStatusView slots on that anchor's side, by rank
     * index. Anchors with a null top list are skipped and their slots are left unchanged.
     */
    private fun updateAnchorTopUsers(pkData: PKInfoData) {
        val anchorList = pkData.anchorList
        for (anchorData in anchorList) {
            val uid = anchorData.uid
            val isMine = uid == AccountManager.getRoomInfo().userId
            val top = anchorData.top ?: continue
            top.forEachIndexed { index, topBean ->
                val topBean = topBean as PKInfoData.AnchorUserEntity
                val userRankIcon = getPKStatusView(isMine, index)
                userRankIcon.setHeadUrl(topBean.avatar ?: "")
                    .updateTagIcon(topBean.mvpFlag)
            }
        }
    }

    private fun findPKView(id: Int): View? {
        // getOrPut is inline, so the elvis return exits findPKView itself before anything is
        // inserted into the cache.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    /**
     * On the local side, rank 0 maps to child 2 and rank 2 maps to child 0, while rank 1 stays in
     * place. On the other side, the rank index is used as is.
     */
    private fun getPKStatusView(isMine: Boolean, index: Int): PKStatusView {
        val group = if (isMine) {
            findPKView(R.id.llMy) as LinearLayout
        } else {
            findPKView(R.id.llOhter) as LinearLayout
        }
        // 己方榜单的首尾位置互换
        val newIndex =
            if (isMine && index == 0) {
                2
            } else if (isMine && index == 2) {
                0
            } else {
                index
            }

        return group.getChildAt(newIndex) as PKStatusView
    }

    /**
     * The connection-duration count-up, created in the init block below.
     */
    private var p2pTimer: HandlTimer? = null
    /**
     * The PK phase countdown, also created in the init block below.
     */
    private var pkTimer: HandlTimer? = null

    /**
     * This init block must stay after the two timer declarations. Property initializers and init
     * blocks run in text order, so the null initializers would otherwise overwrite the timers.
     */
    init {

        // The tick value is in milliseconds and is divided by 1000 before being formatted as
        // minutes and seconds.
        p2pTimer = HandlTimer {
            (findPKView(R.id.tvP2PTime) as TextView).text =
                "连麦中 ${TimeUtils.formatMinSec(it.toInt() / 1000)}"
        }

        pkTimer = HandlTimer {
            (findPKView(R.id.tvPKTime) as TextView).text =
                "${TimeUtils.formatMinSec(it.toInt() / 1000)}"
        }
    }

    /**
     * Only connectMicStatus assigns this. updatePKData just patches fields through safe calls, so
     * those updates are lost while it is null.
     */
    private var pkInfo: PKInfoData? = null

    /**
     * This holds the last status applied, so repeats can be ignored. resetPK sets it to DEFAULT,
     * hidePKViews sets it to CHATTING, and the dealInvite action writes it directly.
     */
    private var pkStatus: Int = PKStatus.DEFAULT.code

    override val roomTag: String
        get() = "RoomPKView"

    /**
     * The socket listener is registered before requesting LIVE_ROOM_INFO, the same event name that
     * onChanged checks for.
     */
    override fun onRoomStart(roomData: Bundle?) {
        super.onRoomStart(roomData)
        addSocketListener()
        sendEvent("LIVE_ROOM_INFO")
    }

    /**
     * If the room info already reports PK_ING, a fresh open PKStatusData is built. It goes to
     * connectMicStatus with isUserJoin set, so the UI catches up to the ongoing session.
     * liveRoomData is force-unwrapped here.
     */
    override fun onChanged(event: MultipleEvent) {
        super.onChanged(event)
        if (event.eventName == "LIVE_ROOM_INFO") {
            val liveRoomData = AccountManager.getRoomInfo().liveRoomData!!
            val status = liveRoomData.activeStatus
            if (status != null && status.equals(RoomActiveStatus.PK_ING.code)) {
                // 当前直播间正在pk中
                val pkStatusData = PKStatusData()
                pkStatusData.open = true
                connectMicStatus(pkStatusData, true)
            }
        }
    }

    /**
     * A room switch tears down any PK state using empty status data.
     */
    override fun onRoomSwitch(roomData: Bundle?) {
        super.onRoomSwitch(roomData)
        resetPK(PKStatusData())
    }

    /**
     * Recognised actions return true even when their payload fails to parse. Only unknown actions
     * return false.
     */
    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        return when (action) {
            "connect.mic.status.change" -> {
                // A CHATTING status needs the full connection info, so it goes through
                // connectMicStatus. Every other status only refreshes PK data through
                // updatePKData.
                parsePKStatusData(msgObject.getData()) {
                    post {
                        if (it.status == PKStatus.CHATTING.code) {
                            showToastOnMain("连接成功")
                            // 查询连麦信息
                            connectMicStatus(it)
                        } else {
                            updatePKData(it)
                        }
                    }
                }
                true
            }

            // 连接中的异常提示
            "connect.mic.abnormal.disconnect" -> {
                // This shows the server-supplied message from the data object as a toast.
                val message = msgObject.getJSONObject("data").getString("message") ?: return true
                showToastOnMain(message)
                true
            }

            // 连接中的消息分数
            "connect.mic.pk.score.change" -> {
                // Payloads that fail to parse are dropped. A parsed payload is applied on the
                // view's thread.
                val pkData = JsonParser.fromJson(msgObject.getData(), PKInfoData::class.java) ?: return true
                post {
                    updateScoreBar(pkData)
                }
                true
            }

            // 连接中的贡献榜单
            "connect.mic.devote.rank.change" -> {
                val pkData = JsonParser.fromJson(msgObject.getData(), PKInfoData::class.java) ?: return true
                post {
                    updateAnchorTopUsers(pkData)
                }
                true
            }

            "connect.mic.beInvited" -> {
                // 连麦邀请
                val pkData = JsonParser.fromJson(msgObject.getData(), StarBeInviteData::class.java) ?: return true
                // This opens the invite dialog activity through the ARouter path, passing the
                // parsed invite as a Parcelable extra.
                ARouter.getInstance().build("/room/PKInviteDialogActivity")
                    .withParcelable(InviteDataKeys.INVITE_DATA_KEY, pkData)
                    .navigation()
                true
            }

            "connect.mic.dealInvite" -> {
                // This callback is not posted. It only writes pkStatus and shows toasts through
                // the main-thread helper. Because the status is stored without going through
                // handlePKStatus, a later handlePKStatus call with the same code would be ignored.
                parsePKStatusData(msgObject.getData()) {
                    pkStatus = it.status
                    if (it.status == PKStatus.ACCEPT.code) {
                        showToastOnMain("对方已接受，连接中")
                        // 可以连接了
                        PKStatusManager.starJoinChannel(it)
                    } else if (it.status == PKStatus.REFUSE.code) {
                        showToastOnMain("对方已拒绝邀请")
                    }
                }
                true
            }

            "connect.mic.done" -> {
                // The session end clears every PK and connection view on the view's thread.
                parsePKStatusData(msgObject.getData()) {
                    post {
                        resetPK(it)
                    }
                }
                true
            }

            else -> false
        }
    }

    /**
     * hidePKViews sets pkStatus to CHATTING, so DEFAULT must be assigned after it. The surface
     * view receives open = false to leave the split layout. The PK timer is cancelled inside
     * hidePKViews and the connection timer is cancelled here.
     */
    private fun resetPK(data: PKStatusData) {
        hidePKViews(data)
        data.open = false
        findRoomSurfaceView()?.updatePkLayout(data)
        p2pTimer?.cancel()
        pkStatus = PKStatus.DEFAULT.code
        this.setGone()
    }

    // 更新PK状态
    private fun updatePKData(pkData: PKStatusData) {
        // Status, win state and ranking are copied into the existing pkInfo, which keeps its
        // otherRoom from connectMicStatus. The countdown fields are then moved onto pkData before
        // handlePKStatus runs.
        PKStatusManager.getPKInfo(AccountManager.getRoomInfo().userId) {
            if (it == null) return@getPKInfo
            pkInfo?.status = it.status
            pkInfo?.winStatus = it.winStatus
            pkInfo?.anchorList = it.anchorList
            pkData.curPkStatusEndTime = it.punishEndTime
            pkData.endDuration = it.endDuration
            // A positive endDuration is treated as seconds and becomes milliseconds plus one
            // second, so 59 becomes 60000. Zero or negative values are passed through unchanged.
            if (pkData.endDuration > 0) {
                pkData.endDuration = (pkData.endDuration + 1) * 1000
            }
            pkData.status = it.status
            handlePKStatus(pkData)
        }
    }

    /**
     * The fetched info replaces pkInfo. Any channel whose uid differs from the local user is taken
     * as the opposing room, and the last such entry wins. endDuration is copied here without the
     * milliseconds conversion that updatePKData applies.
     */
    private fun connectMicStatus(pkData: PKStatusData, isUserJoin: Boolean = false) {
        PKStatusManager.connectMicStatus(AccountManager.getRoomInfo().userId) {
            if (it == null) return@connectMicStatus
            pkInfo = it
            it.channels?.forEach {
                if (it.uid != AccountManager.getRoomInfo().userId) {
                    pkData.apply {
                        otherId = it.uid
                        channel = it.channel
                    }
                    pkInfo?.otherRoom = it
                }
            }

            pkData.apply {
                status = it.status
                connectSuccessTime = it.connectSuccessTime
                endDuration = it.endDuration
            }
            // When joining mid-session with a status strictly between CHATTING and DONE, the
            // CHATTING layout is applied first. A PUNISH status then also passes through the
            // PK_ING branch. For PK_ING or PUNISH, updatePKData reaches the real status with
            // converted durations. Any other status in that range shows only the CHATTING layout.
            // This stepping is needed because handlePKStatus skips repeated statuses.
            if (isUserJoin && it.status > PKStatus.CHATTING.code && it.status < PKStatus.DONE.code) {
                pkData.status = PKStatus.CHATTING.code
                handlePKStatus(pkData)
                // 本直播间正在PK中
                if (it.status == PKStatus.PK_ING.code || it.status == PKStatus.PUNISH.code) {
                    if (it.status == PKStatus.PUNISH.code) {
                        pkData.status = PKStatus.PK_ING.code
                        handlePKStatus(pkData)
                    }
                    updatePKData(pkData)
                }
                return@connectMicStatus
            }
            handlePKStatus(pkData)
        }
    }

    /**
     * Each branch builds on the layout left by earlier statuses. Only CHATTING makes this view
     * visible and sets its position.
     */
    private fun handlePKStatus(pkStatusData: PKStatusData) {
        if (pkStatus == pkStatusData.status) {
            ignore("PK状态重复 ${StatusParser.parse(pkStatusData.status).msg}")
            return
        }
        pkStatus = pkStatusData.status
        if (pkStatusData.status == PKStatus.CHATTING.code) {
            // 连接成功
            // 处理PK页面展示，以及开始连麦计时
            pkStatusData.open = true
            findRoomSurfaceView()?.updatePkLayout(pkStatusData)
            findPKView(R.id.tvP2PTime)?.setVisible()
            (findPKView(R.id.tvOtherName) as TextView).setVisible()
            // 点击星币跳转
            findPKView(R.id.otherStar)?.setClickDelay {
                showJumpDialog()
            }
            (findPKView(R.id.tvOtherName) as TextView).text = pkInfo?.otherRoom?.nickname

            (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 75.dpToPxInt
                this@RoomPKView.layoutParams = this
            }
            this.setVisible()
            startP2PTimer(pkStatusData)
            // Only the room owner's bottom bar reflects the connection state. The same owner check
            // guards the other bottom-bar updates below.
            if (AccountManager.isRoomOwner()) {
                findRoomBottomView()?.updatePKStatus(PKStatus.CHATTING, pkStatusData.connectMicId)
            }
        } else if (pkStatusData.status == PKStatus.PRE_PK.code) {
            resetPkDescLayout()
            findPKView(R.id.tvP2PTime)?.setGone()
            (findPKView(R.id.rlPKTime) as RelativeLayout).setVisible()
            // The PRE_PK countdown uses endDuration as it stands on pkStatusData.
            startPKTimer(pkStatusData)
            (findPKView(R.id.tvPkDesc) as TextView).text = "PK倒计时"
            if (AccountManager.isRoomOwner()) {
                findRoomBottomView()?.updatePKStatus(PKStatus.PK_ING, pkStatusData.connectMicId)
            }
        } else if (pkStatusData.status == PKStatus.PUNISH.code) {
            // resetPkDescLayout undoes the fixed icon size set during PK_ING, so the "ended" text
            // can wrap its content.
            resetPkDescLayout()
            (findPKView(R.id.tvPkDesc) as TextView).text = "PK已结束"
            startPKTimer(pkStatusData)
            (findPKView(R.id.tvPkDesc) as TextView).setBackgroundResource(0)
            updateResultView()
        } else if (pkStatusData.status == PKStatus.PK_ING.code) {
            // PK倒计时
            claerUserRankData()
            findPKView(R.id.tvP2PTime)?.setGone()
            (findPKView(R.id.datatGroup) as ResGroup).setVisible()
            (findPKView(R.id.tvPkDesc) as TextView).text = ""
            // The start banner is hidden one second after the PK begins.
            postDelayed({ hidePkStart() }, 1000L)
            (findPKView(R.id.tvPkDesc) as TextView).setBackgroundResource(R.drawable.icon_pk_dorraro)
            (findPKView(R.id.tvPkDesc) as TextView).apply pkDesc@{
                (layoutParams as ViewGroup.LayoutParams).apply {
                    // The description turns into a 23×12 dp icon without text while the battle
                    // runs.
                    width = 23.dpToPxInt
                    height = 12.dpToPxInt
                    this@pkDesc.layoutParams = this
                }
            }
            // The score bar starts at half the screen width. updateResultView(true) below may then
            // resize it from pkInfo scores.
            findPKView(R.id.myPKData)!!.apply myPKData@{
                (layoutParams as ViewGroup.LayoutParams).apply {
                    width = DisplayUtils.screenWidth / 2
                    this@myPKData.layoutParams = this
                }
            }
            startPKTimer(pkStatusData)
            updateResultView(true)
            // 点击头像，弹出用户详情
            (findPKView(R.id.llMy) as LinearLayout).setClickDelay {
                // The dialog gets the local user id and the opposing uid, which falls back to 0
                // when no opposing room is known.
                PKUserDialog(context).showDialog(
                    selfId = AccountManager.getRoomInfo().userId,
                    otherId = pkInfo?.otherRoom?.uid ?: 0
                )
            }
            (findPKView(R.id.llOhter) as LinearLayout).setClickDelay {
                PKUserDialog(context).showDialog(
                    selfId = AccountManager.getRoomInfo().userId,
                    otherId = pkInfo?.otherRoom?.uid ?: 0,
                    false
                )
            }
        } else if (pkStatusData.status == PKStatus.PK_FINISHED.code) {
            // The PK sections are removed, and the connection timer restarts from the stored
            // connectSuccessTime.
            hidePKViews(pkStatusData)
            startP2PTimer(pkStatusData)
            if (AccountManager.isRoomOwner()) {
                findRoomBottomView()?.updatePKStatus(PKStatus.CHATTING, pkStatusData.connectMicId)
            }
        }
    }

    private fun hidePKViews(pkStatusData: PKStatusData) {
        // pkStatus is set to CHATTING here, so a following CHATTING status is treated as a repeat
        // and ignored.
        pkStatusData.open = false
        pkStatus = PKStatus.CHATTING.code
        pkTimer?.cancel()
        (findPKView(R.id.tvP2PTime) as TextView).setVisible()
        (findPKView(R.id.rlPKTime) as RelativeLayout).setGone()
        (findPKView(R.id.datatGroup) as ResGroup).setGone()
        (findPKView(R.id.resultGroup) as ResGroup).setGone()
        // The owner's bottom bar returns to DEFAULT with id 0.
        if (AccountManager.isRoomOwner()) {
            findRoomBottomView()?.updatePKStatus(PKStatus.DEFAULT, 0)
        }
    }

    // 开始P2P计时
    private fun startP2PTimer(pkStatusData: PKStatusData) {
        p2pTimer?.cancel()
        // 获取当前的时间戳
        val currentTime = System.currentTimeMillis()
        // 计算时间差，单位为毫秒
        val startTime = currentTime - pkStatusData.connectSuccessTime
        // The count-up starts from the time already elapsed since connecting. Example: a
        // connection 90000 ms ago starts at 90000, which the tick callback shows as 90 seconds.
        p2pTimer?.startCountUp(startTime)
    }

    private fun startPKTimer(pkStatusData: PKStatusData) {
        pkTimer?.cancel()
        (findPKView(R.id.tvPKTime) as TextView).text = "00:00"
        pkTimer?.startCountdown(pkStatusData.endDuration)
    }

    // 连麦胜利数据
    private fun updateResultView(isPkIng: Boolean = false) {
        // Nothing happens until connectMicStatus has stored pkInfo. Contributors are always
        // refreshed, the score bar only when called for PK_ING, and the result badges only while
        // pkInfo reports PUNISH.
        val it = this.pkInfo ?: return
        updateAnchorTopUsers(it)
        if (isPkIng) {
            updateScoreBar(it)
        }
        if (it.status.isEqualTo(PKStatus.PUNISH.code)) {
            val resGroup = findPKView(R.id.resultGroup) as ResGroup
            resGroup.setVisible()
            // 0 平局，-1 己方失败，其他为己方胜利
            if (it.winStatus.isEqualTo(0)) {
                findPKView(R.id.myResult)!!.setBackgroundResource(
                    R.drawable.icon_pk_result_tie
                )
                findPKView(R.id.otherResult)!!.setBackgroundResource(
                    R.drawable.icon_pk_result_tie
                )
            } else if (it.winStatus.isEqualTo(-1)) {
                findPKView(R.id.myResult)!!.setBackgroundResource(
                    R.drawable.icon_pk_result_fail
                )
                findPKView(R.id.otherResult)!!.setBackgroundResource(
                    R.drawable.icon_pk_result_win
                )
            } else {
                findPKView(R.id.myResult)!!.setBackgroundResource(
                    R.drawable.icon_pk_result_win
                )
                findPKView(R.id.otherResult)!!.setBackgroundResource(
                    R.drawable.icon_pk_result_fail
                )
            }
        }
    }

    /**
     * Every PKStatusView slot on both sides is reset and both score labels show zero.
     */
    private fun claerUserRankData() {
        val llMy = findPKView(R.id.llMy) as LinearLayout
        llMy.forEachChild<PKStatusView> {
            it.reset()
        }
        val llOhter = findPKView(R.id.llOhter) as LinearLayout
        llOhter.forEachChild<PKStatusView> {
            it.reset()
        }
        (findPKView(R.id.tvMyValue) as TextView).text = "0"
        (findPKView(R.id.tvOtherValue) as TextView).text = "0"
    }

    private fun resetPkDescLayout() {
        (findPKView(R.id.tvPkDesc) as TextView).apply pkDesc@{
            (layoutParams as ViewGroup.LayoutParams).apply {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                width = -2
                height = -2
                this@pkDesc.layoutParams = this
            }
        }
        (findPKView(R.id.tvPkDesc) as TextView).setBackgroundResource(0)
    }

    private fun hidePkStart() {
        findPKView(R.id.pkStart)?.setGone()
    }

    /**
     * A payload that fails to parse is dropped silently, and the callback does not run.
     */
    private fun parsePKStatusData(
        data: String,
        onResult: (PKStatusData) -> Unit
    ) {
        val pkData = JsonParser.fromJson(data, PKStatusData::class.java) ?: return
        onResult(pkData)
    }

    // 星币跳转
    private fun showJumpDialog() {
        // 自己是主播则不弹出
        if (AccountManager.isRoomOwner()) return
        // This dialog is only shown to users who do not own the room. Confirming joins the
        // opposing room's channel, with an empty string when its channel is null.
        AlertDialogBuilder(context)
            .setMessage("是否跳转到对方直播间？")
            .setPositiveButtonAction("立即跳转") { _, _ ->
                ChannelManager.joinChannel(
                    pkInfo!!.otherRoom.uid,
                    pkInfo!!.otherRoom.channel ?: "",
                    0
                )
            }
            .setNegativeButtonText("留在本房间")
            .apply {
                // The builder's default content is replaced by a custom info view showing the
                // opposing room's avatar and nickname. The view is inflated without attaching,
                // then added here.
                getContentLayout().apply {
                    removeAllViews()
                    val inflateChild = this@RoomPKView.inflateChild(R.layout.layout_pk_star_info_view, false)
                    inflateChild.findViewById<RoundImageView>(R.id.imgStarHead).loadAvatar(
                        pkInfo?.otherRoom?.avatar,
                        0
                    )
                    inflateChild.findViewById<TextView>(R.id.tvStarName).text =
                        pkInfo?.otherRoom?.nickname
                    addView(inflateChild)
                }
            }
            .show()
    }
}
