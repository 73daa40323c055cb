/*
 * End-of-live summary panel for the host. init wires llMore to open a web page whose address comes
 * from the stored "h5" config. Each attach wires the close icon to finish the hosting activity.
 * showCloseRoomInfo styles the status bar, makes the panel visible and requests the close-room
 * statistics, filling the text views on success or toasting on failure. The request is bound to
 * TAG, and detaching calls clearTag with the same TAG.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.api3.getLiveRoomApi
import com.raltelio.framework.service.result.H5FlintResult
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.room.R
import com.gyf.immersionbar.ImmersionBar
import app.ext.showToastOnMain
import app.image2.ImageLoader
import kotlinx.android.synthetic.main.view_room_stop_live.view.*
import app.net.RetrofitManager
import app.storage.AppStorage
import com.raltelio.framework.utils.time.TimeUtils
import app.util.ToastUtils

class RoomStopLiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The same string is passed to bindTag in showCloseRoomInfo and to clearTag on detach.
     */
    val TAG = "RoomStopLiveView"

    init {
        LayoutInflater.from(context).inflate(R.layout.view_room_stop_live, this, true)

        llMore.setOnClickListener {
            // A missing stored object or missing star-center value both fall back to "", which
            // shows a toast instead of opening the web view.
            val starCenter = AppStorage.getObject("h5", H5FlintResult::class.java)?.getStarCenter() ?: ""
            if (starCenter.isEmpty()) {
                showToastOnMain("地址为空")
                return@setOnClickListener
            }
            WebViewBuilder().apply {
                loadUrl = starCenter
            }.startWebViewActivity()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set on every attach, replacing any earlier listener.
        ivStopLive.setOnClickListener {
            //finish
            ActivityHolder.getActivity(context)?.finish()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RetrofitManager.clearTag(TAG)
    }

    /**
     * 获取星主 直播间 结束后 看到的主播直播信息
     */
    fun showCloseRoomInfo() {
        // The status bar is only styled when the context resolves to an activity.
        ActivityHolder.getActivity(context)?.let {
            //设置statusBar
            ImmersionBar.with(it).statusBarView(closeStatusBar).init()
        }
        visibility = View.VISIBLE

        RetrofitManager.getLiveRoomApi().getCloseRoomInfo().setRetry(3)
            .bindTag(TAG)
            .enqueueWithCallbacks({
                // Nothing is filled in when the response or its data is null.
                it?.data?.let {
                    // 1.添加头像
                    ImageLoader.load(
                        rivStarHead,
                        UserUtils.userInfo?.avatar,
                        com.raltelio.framework.R.drawable.icon_default_avatar_female
                    )
                    // 2.添加昵称名字
                    tvStarName?.text = UserUtils.userInfo?.nickName
                    // 3.添加直播时长
                    tvLiveDuration?.text =
                        "直播时长：${TimeUtils.formatDuration(it.liveDuration, TimeUtils.durationPattern)}"
                    // 4.直播时间 - 直播开始和结束时间
                    tvLiveTime?.text = TimeUtils.formatTime(
                        it.startTime,
                        8
                    ) + "-" + TimeUtils.formatTime(it.endTime, 8)
                    // 5.获得收益
                    tvMoneyNum?.text = "${it.benefit}"
                    // 6.新增粉丝数量 addFollower
                    tvFansNum?.text = "${it.addFollower}"
                    // 7.直播间总人数
                    tvUserNum?.text = "${it.audience}"
                    // 8.粉丝榜数量
                    tvWatchFansNum?.text = "${it.followerAudience}"
                    // 9.打赏人数
                    tvGifterNum?.text = "${it.giftPeople}"
                }
            }, {
                // Falls back to a generic message when the error or its errorMsg is null.
                ToastUtils.showToast(it?.errorMsg ?: "请求异常")
            })
    }
}
