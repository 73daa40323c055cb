/*
 * Holds the single float view and the single ringtone for the anchor's order taking. An order-open
 * request for audio or video goes to the server, and only its success reaches onCallAccepted. That
 * method makes sure the float exists and is on the window, then switches it to calling and starts
 * the heartbeat once.
 */
package com.raltelio.room.utils

import android.app.Activity
import android.media.Ringtone
import android.media.RingtoneManager
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.room.widget.StarLiveFloatView

/**
 * 主播接单悬浮窗
 * The anchor's order-taking float: [showFloat] puts the idle float over the app, [openLive] and
 * [openAudioLive] turn order taking on (video or audio orders) and set the float calling, with the
 * heartbeat running while it calls. An order arriving while it calls rings ([playRingtone]).
 */
object StarCallingFloatManager {

    /**
     * These showType values go to the server with openOrder; the same 2 marks a video order in
     * AVActivity.
     */
    private const val SHOW_TYPE_AUDIO = 1
    private const val SHOW_TYPE_VIDEO = 2

    private var floatView: StarLiveFloatView? = null
    private var ringtone: Ringtone? = null

    fun showFloat(activity: Activity) {
        // The float is built on the application context, so it does not hold on to the activity.
        val view = floatView ?: StarLiveFloatView(activity.applicationContext).also { floatView = it }
        if (!view.isAddedToWindow()) {
            view.addToWindow()
        }
    }

    /**
     * [removed]: the float view already took itself off the window (it stopped calling), so only
     * the reference is dropped.
     */
    fun removeFloatView(removed: Boolean = false) {
        if (!removed) {
            floatView?.let {
                // A calling float is stopped rather than removed directly; otherwise it is taken
                // off the window.
                if (it.calling) it.stopCalling() else it.removeFromWindow()
            }
        }
        // The reference is dropped in every case, so the next showFloat builds a new view.
        floatView = null
    }

    fun openLive() {
        openOrder(SHOW_TYPE_VIDEO)
    }

    fun openAudioLive() {
        openOrder(SHOW_TYPE_AUDIO)
    }

    private fun openOrder(showType: Int) {
        RetrofitManager.liveRoomApi.postBody(
            JsonBody().put("openOrder", true).putAndGetRequestBody("showType", showType)
        ).subscribe({
            // Only a successful request turns the float to calling; a failure just toasts the
            // server's message.
            onCallAccepted()
        }, {
            it?.errorMsg?.let { msg -> showToastOnMain(msg) }
        })
    }

    /**
     * Order taking is on: the float (shown again when it was gone) calls and the heartbeat runs.
     */
    fun onCallAccepted() {
        val activity = ActivityHolder.getTopActivity()
        // With no float and no top activity, nothing is shown or started.
        if (floatView == null && activity != null) {
            showFloat(activity)
        }
        floatView?.let {
            if (!it.isAddedToWindow()) it.addToWindow()
            // The heartbeat starts only on the switch to calling, so a repeated call does not
            // start it twice.
            if (!it.calling) {
                it.startCalling()
                HeartbeatManager.startHeartbeat()
            }
        }
    }

    /**
     * Whether the float is calling, that is the anchor takes orders.
     */
    fun isFloatExpanded(): Boolean = floatView?.calling == true

    fun playRingtone() {
        val context = ActivityHolder.getContext()
        // The previous ringtone is stopped first so that only one plays.
        ringtone?.stop()
        ringtone = RingtoneManager.getRingtone(
            context,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        )
        ringtone?.play()
    }

    fun stopRingtone() {
        ringtone?.stop()
        ringtone = null
    }
}
