/*
 * Screen that starts a screen-share live broadcast. On creation it styles the title bar, fills in
 * a default stream direction, and requests a room channel at once; the start button repeats that
 * request. A successful response joins the RTC room with the current user's id and the returned
 * token, then registers a TextureView as the screen-share preview. When screen sharing succeeds,
 * it starts the live room with the intent's ID and closes itself. RoomLiveManager holds the shared
 * state: screenDirection and screenShared.
 */
package com.raltelio.room.liveroom.screenshare

import app.account.AccountManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.network.api3.liveRoomApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.utils.ext.getContentLayout
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.room.R
import com.raltelio.room.utils.RoomLiveManager
import com.raltelio.rtc.config.Config
import com.jeremyliao.liveeventbus.LiveEventBus
import constant.IntentPram
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.rtc.VideoRtcManager
import java.lang.ref.WeakReference

@Route(path = "/room/ScreenSharePermissionActivity")
class ScreenSharePermissionActivity:BaseTitleBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_share_permission)
        // The bar is made transparent and untitled, so only the title root's own background image
        // shows.
        setTitleBackground(ColorDrawable(Color.TRANSPARENT))
        setTitle("")
        getContentLayout()?.apply {
            findViewById<View>(com.raltelio.framework.R.id.titleRoot)?.apply {
                setBackgroundResource(R.drawable.bg_screen_share_game)
                findViewById<ImageView>(com.raltelio.framework.R.id.imgBack).apply {
                    setImageResource(R.drawable.icon_white_black)
                }
            }
        }
        RoomLiveManager.apply {
            // The default is filled in only while the value is still unsetValue, so a direction
            // chosen earlier is kept.
            if (screenDirection == unsetValue){
                screenDirection = defaultStreamType
            }
        }
        // open() runs once on creation and again on each tap of the start button, and each call
        // requests a channel and joins again.
        open()
        findViewById<TextView>(R.id.tvStartLive)
            .setClickDelay {
                open()
            }
    }
    fun open() {
        // The success callback joins and sets up the preview; the error callback shows errorMsg as
        // a toast, and shows nothing when the error or its message is null.
        RetrofitManager.liveRoomApi().roomChannel().request({
            VideoRtcManager
                .obtain()
                .joinRoom(AccountManager.currentUser().id.toString(), it!!.data!!.token, true)
            val activity = WeakReference(this).get()!!
            TextureView(activity).apply {
                RoomLiveManager.apply {
                    // The view is tagged with the direction only when it equals liveMode;
                    // otherwise the tag stays null.
                    if (screenDirection == liveMode) tag = screenDirection
                }
            }.apply {
                VideoRtcManager.obtain()
                    .setConfig(Config.SCREEN_SHARE_PREVIEW,this)
                    .setConfig(Config.SCREEN_SHARE_SUCCESS){
                        RoomLiveManager.apply {
                            // A missing ID extra becomes an empty string instead of null.
                            startLiveRoom(intent.getStringExtra(IntentPram.ID).orEmpty(),2) {
                                finish()
                                RoomLiveManager.screenShared = true
                                LiveEventBus.get<String>("screen_share_success").post(" ")
                            }
                        }
                    }
            }
        }, {it?.errorMsg?.showToastOnMain()})
    }
}
